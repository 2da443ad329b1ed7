/*
 * Adapts an RxJava Observable to LiveData. The stream is subscribed only while the LiveData has
 * active observers, and each emission is handed to them through postValue. An upstream error is
 * rethrown as a RuntimeException.
 */
package com.tornelix.pigment.util

import android.arch.lifecycle.LiveData
import rx.Observable
import rx.subscriptions.CompositeSubscription

/** A LiveData that wraps an observable stream and subscribes and unsubscribes as appropriate. */
class ObservableLiveData<T>(
        private val observable: Observable<T>
) : LiveData<T>() {

  private val subscriptions = CompositeSubscription()

  override fun onActive() {
    super.onActive()
    subscriptions.add(observable.subscribe(
            { value -> postValue(value) },
            { error ->
              throw RuntimeException(
                      "LiveData does not handle errors. Errors from publishers should be handled upstream and propagated as state",
                      error)
            }
                                          ))
  }

  override fun onInactive() {
    super.onInactive()
    // clear() unsubscribes but leaves the composite usable, so the next onActive can subscribe
    // again.
    subscriptions.clear()
  }

  companion object {

    fun <T> fromObservable(observable: Observable<T>): ObservableLiveData<T> = ObservableLiveData(
            observable)
  }

}
