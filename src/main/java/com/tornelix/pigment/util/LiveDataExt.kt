/*
 * Kotlin helpers over LiveData: null-tolerant and plain transformations, conversion to LiveEvent,
 * pass-through side effects, lazily loading builders and lambda observers.
 */
package com.tornelix.pigment.util

import android.arch.lifecycle.LifecycleOwner
import android.arch.lifecycle.LiveData
import android.arch.lifecycle.MediatorLiveData
import android.arch.lifecycle.MutableLiveData
import android.arch.lifecycle.Observer
import android.arch.lifecycle.Transformations

import com.tornelix.pigment.data.livedata.AbsentLiveData
import com.tornelix.pigment.data.livedata.LiveEvent

/**
 * A null source value yields null without calling func.
 */
fun <T, R> LiveData<T>.safeMap(func: (T) -> R): LiveData<R?> {
    return Transformations.map(this, { it?.let { func(it) } })
}

fun <T, R> LiveData<T>.safeSwitchMap(func: (T) -> LiveData<R>): LiveData<R> {
    return Transformations.switchMap(this, { it?.let { func(it) } ?: AbsentLiveData<R>() })
}

fun <T, R> LiveData<T>.map(func: (T) -> R): LiveData<R> {
    return Transformations.map(this, { func(it) })
}

/**
 * Returns the receiver if it already is a LiveEvent; otherwise a new one re-emits every source
 * value.
 */
fun <T> LiveData<T>.asLiveEvent() = this as? LiveEvent<T> ?: LiveEvent<T>().apply {
    addSource(this@asLiveEvent, Observer<T> { setValue(it) })
}

/**
 * Built on map, so func runs only while the result is observed, and only for non-null values.
 */
fun <T> LiveData<T>.doOnChange(func: (T) -> Unit): LiveData<T> {
    return map {
        if (it != null) {
            func(it)
        }
        it
    }
}

fun <T> liveData(load: MutableLiveData<T>.() -> Unit): LiveData<T> = mutableLiveData(load)

/**
 * load runs on every onActive, each time the observer count rises from zero, so it may run more
 * than once.
 */
fun <T> mediatorLiveData(load: MediatorLiveData<T>.() -> Unit) = object : MediatorLiveData<T>() {
    override fun onActive() {
        super.onActive()
        load()
    }
}

fun <T> mutableLiveData(load: MutableLiveData<T>.() -> Unit) = object : MutableLiveData<T>() {
    override fun onActive() {
        super.onActive()
        load()
    }
}

fun <T> LiveData<T>.observe(owner: LifecycleOwner, func: (T?) -> Unit) {
    observe(owner, Observer<T> { func(it) })
}
