package com.tornelix.pigment.livedata

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.map as lifecycleMap
import androidx.lifecycle.switchMap as lifecycleSwitchMap
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow

/**
 * Emits the current value first if non-null, then every change; the observer is removed when the
 * channel closes.
 */
internal suspend fun <T> ProducerScope<T>.observeLiveData(liveData: LiveData<T>) {
  val value = liveData.value
  if (value != null) offer(value)
  val observer = object : Observer<T> {
    override fun onChanged(o: T) { offer(o)
    }
  }
  liveData.observeForever(observer)
  awaitClose { liveData.removeObserver(observer) }
}

fun <T, R> LiveData<T>.map(func: (T) -> R): LiveData<R> {
  return lifecycleMap(func)
}

fun <T, R> LiveData<T>.switchMap(func: (T) -> LiveData<R>): LiveData<R> {
  return lifecycleSwitchMap(func)
}

/**
 * func runs only for non-null values and only while the result is observed; values pass through
 * unchanged.
 */
fun <T> LiveData<T>.doOnChange(func: (T) -> Unit): LiveData<T> {
  val mapper = DoOnChangeMapper<T, T>(func)
  // A MediatorLiveData takes the source's values only while observed (lifecycle's map would apply
  // func at once to a source that already holds a value).
  val result = MediatorLiveData<T>()
  result.addSource(this) { result.value = mapper.apply(it) as T }
  return result
}

fun <T> LiveData<T>.filter(func: (T) -> Boolean): LiveData<T> {
  val med = MediatorLiveData<T>()
  med.addSource(this, FilterObserver(med, this, func))
  return med
}

/**
 * Returns the receiver itself if it already is a LiveEvent; otherwise wraps it in a new LiveEvent
 * that forwards every value.
 */
fun <T> LiveData<T>.asLiveEvent(): LiveEvent<T> = this as? LiveEvent<T> ?: LiveEvent<T>().apply {
  addSource(this@asLiveEvent, LiveEventObserver(this))
}

/**
 * load runs on every transition to active, so it repeats when observers leave and come back.
 */
@Suppress("UNCHECKED_CAST")
fun <T> liveData(initialValue: T?, load: MutableLiveData<T>.() -> Unit): LiveData<T> {
  return LoadingMutableLiveData(load as (MutableLiveData<out Any?>) -> Unit, initialValue) as LiveData<T>
}

/**
 * load runs on every transition to active, so it repeats when observers leave and come back.
 */
@Suppress("UNCHECKED_CAST")
fun <T> mediatorLiveData(load: MediatorLiveData<T>.() -> Unit): MediatorLiveData<T> {
  return LoadingMediatorLiveData(load as (MediatorLiveData<out Any?>) -> Unit) as MediatorLiveData<T>
}

fun <T> LiveData<T>.asFlow(): Flow<T> = callbackFlow { observeLiveData(this@asFlow) }

/**
 * A LiveData that holds this value from the start.
 */
val <T> T.liveData: LiveData<T>
  get() = MutableLiveData(this)
