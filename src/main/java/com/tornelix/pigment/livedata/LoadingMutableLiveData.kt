/*
 * Holds initialValue from construction unless it is null, and calls load on itself at each
 * activation.
 */
package com.tornelix.pigment.livedata

import androidx.lifecycle.MutableLiveData

class LoadingMutableLiveData(private val load: (MutableLiveData<out Any?>) -> Unit, private val initialValue: Any?) : MutableLiveData<Any?>() {
  init {
    if (initialValue != null) value = initialValue
  }

  override fun onActive() {
    load(this)
  }
}
