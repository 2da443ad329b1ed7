package com.tornelix.pigment.livedata

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.Observer
import java.util.concurrent.atomic.AtomicBoolean

/**
 * A LiveData for one-shot events: each value set is delivered once, to the first observer that
 * receives it, and is not replayed to observers that attach later.
 */
open class LiveEvent<T> : MediatorLiveData<T> {

  private val pending = AtomicBoolean(false)

  constructor() : super()

  constructor(value: T) : super() {
    setValue(value)
  }

  override fun observe(owner: LifecycleOwner, observer: Observer<in T>) {
    super.observe(owner, PendingObserver(observer))
  }

  override fun observeForever(observer: Observer<in T>) {
    super.observeForever(PendingObserver(observer))
  }

  override fun removeObserver(observer: Observer<in T>) {
    @Suppress("UNCHECKED_CAST")
    super.removeObserver(observer as? LiveEvent<T>.PendingObserver ?: PendingObserver(observer))
  }

  override fun setValue(value: T) {
    pending.set(true)
    super.setValue(value)
  }

  private inner class PendingObserver(val observer: Observer<in T>) : Observer<T> {
    override fun onChanged(value: T) {
      if (pending.compareAndSet(true, false)) {
        observer.onChanged(value)
      }
    }

    override fun equals(other: Any?): Boolean =
        other is LiveEvent<*>.PendingObserver && other.observer == observer

    override fun hashCode(): Int = observer.hashCode()
  }
}
