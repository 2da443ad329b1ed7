/*
 * Copies every value from an observed source into event.
 */
package com.tornelix.pigment.livedata

import androidx.lifecycle.Observer

class LiveEventObserver<T>(private val event: LiveEvent<T>) : Observer<T> {
  override fun onChanged(o: T) {
    event.setValue(o)
  }
}
