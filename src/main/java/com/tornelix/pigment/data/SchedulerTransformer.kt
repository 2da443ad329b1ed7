package com.tornelix.pigment.data

import rx.Observable
import rx.Single

/**
 * Moves a stream's work to the worker scheduler and its results to the main thread.
 */
interface SchedulerTransformer {

  fun <T> observableSchedulers(): Observable.Transformer<T, T>

  fun <T> singleSchedulers(): Single.Transformer<T, T>
}
