package com.tornelix.pigment.livedata

import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.awaitClose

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
