package com.tornelix.pigment.livedata

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry

/**
 * A lifecycle of its own, resumed from creation until something steps it down, for observing a
 * LiveData once without a screen.
 */
class SingleLifecycleOwner : LifecycleOwner {

  val mRegistry = LifecycleRegistry(this)

  init {
    mRegistry.handleLifecycleEvent(Lifecycle.Event.ON_RESUME)
  }

  override fun getLifecycle(): Lifecycle = mRegistry
}
