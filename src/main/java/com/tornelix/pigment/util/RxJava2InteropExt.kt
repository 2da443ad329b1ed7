/*
 * Converts an RxJava 1 Observable into an RxJava 2 Flowable through the interop library.
 */
package com.tornelix.pigment.util

import hu.akarnokd.rxjava.interop.RxJavaInterop

import io.reactivex.Flowable

import rx.Observable

fun <T> Observable<T>.toV2Flowable(): Flowable<T> = RxJavaInterop.toV2Flowable(this)
