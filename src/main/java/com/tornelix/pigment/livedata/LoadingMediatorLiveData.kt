/*
 * Runs load on itself after the base activation, each time it becomes active.
 */
package com.tornelix.pigment.livedata

import androidx.lifecycle.MediatorLiveData

class LoadingMediatorLiveData(private val load: (MediatorLiveData<out Any?>) -> Unit) : MediatorLiveData<Any?>() {
  override fun onActive() {
    super.onActive()
    load(this)
  }
}
