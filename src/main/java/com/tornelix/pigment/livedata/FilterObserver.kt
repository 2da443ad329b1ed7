/*
 * Forwards a source value into med only when func accepts it; rejected values leave med's value
 * unchanged.
 */
package com.tornelix.pigment.livedata

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.Observer

class FilterObserver<T>(private val med: MediatorLiveData<T>, source: LiveData<T>, private val func: (T) -> Boolean) : Observer<T> {
  override fun onChanged(o: T) {
    if (func(o)) {
      med.value = o
    }
  }
}
