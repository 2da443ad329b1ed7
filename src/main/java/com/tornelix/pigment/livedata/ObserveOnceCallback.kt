/*
 * Invokes func with the value, then moves the lifecycle's registry through pause, stop and
 * destroy, ending that lifecycle after the first value.
 */
package com.tornelix.pigment.livedata

import androidx.lifecycle.Lifecycle

class ObserveOnceCallback(private val func: (Any?) -> Unit, private val lifecycle: SingleLifecycleOwner) : (Any?) -> Unit {
  override fun invoke(o: Any?) {
    func(o)
    lifecycle.mRegistry.handleLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    lifecycle.mRegistry.handleLifecycleEvent(Lifecycle.Event.ON_STOP)
    lifecycle.mRegistry.handleLifecycleEvent(Lifecycle.Event.ON_DESTROY)
  }
}
