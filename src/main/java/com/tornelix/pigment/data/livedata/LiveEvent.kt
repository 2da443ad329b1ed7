package com.tornelix.pigment.data.livedata

import android.arch.lifecycle.LifecycleOwner
import android.arch.lifecycle.MediatorLiveData
import android.arch.lifecycle.Observer
import java.util.concurrent.atomic.AtomicBoolean

/**
 * A LiveData for one-shot events: each value set is delivered once, to the first observer that
 * receives it, and is not replayed to observers that attach later. (Missing from the first commit, which
 * uses it in util/LiveDataExt; the android.arch form of the main version's livedata/LiveEvent.)
 */
open class LiveEvent<T> : MediatorLiveData<T>() {

  private val pending = AtomicBoolean(false)

  override fun observe(owner: LifecycleOwner, observer: Observer<T>) {
    super.observe(owner, PendingObserver(observer))
  }

  override fun observeForever(observer: Observer<T>) {
    super.observeForever(PendingObserver(observer))
  }

  override fun removeObserver(observer: Observer<T>) {
    @Suppress("UNCHECKED_CAST")
    super.removeObserver(observer as? LiveEvent<T>.PendingObserver ?: PendingObserver(observer))
  }

  override fun setValue(value: T?) {
    pending.set(true)
    super.setValue(value)
  }

  private inner class PendingObserver(val observer: Observer<T>) : Observer<T> {
    override fun onChanged(value: T?) {
      if (pending.compareAndSet(true, false)) {
        observer.onChanged(value)
      }
    }

    override fun equals(other: Any?): Boolean =
        other is LiveEvent<*>.PendingObserver && other.observer == observer

    override fun hashCode(): Int = observer.hashCode()
  }
}
