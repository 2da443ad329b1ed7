/*
 * Observer that hands every changed value straight to func.
 */
package com.tornelix.pigment.livedata

import androidx.lifecycle.Observer

class FunctionObserver<T>(private val func: (T) -> Unit) : Observer<T> {
  override fun onChanged(o: T) {
    func(o)
  }
}
