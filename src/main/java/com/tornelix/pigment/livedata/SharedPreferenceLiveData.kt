/*
 * A LiveData mirror of one SharedPreferences key. While it is observed, a change listener pushes
 * every change of that key; while it is unobserved, getValue reads storage directly, so the value
 * is never stale.
 */
package com.tornelix.pigment.livedata

import android.content.SharedPreferences
import androidx.lifecycle.LiveData

/**
 * Holds the value stored under key, read again whenever it becomes active and whenever that key
 * changes while observed.
 */
abstract class SharedPreferenceLiveData<T>(
  val sharedPrefs: SharedPreferences,
  val key: String,
  val defaultValue: T
) : LiveData<T>() {

  private val preferenceChangeListener = SharedPreferences.OnSharedPreferenceChangeListener { _, changedKey ->
    if (changedKey == key) {
      value = getValueFromPreferences(key, defaultValue)
    }
  }

  abstract fun getValueFromPreferences(key: String, defaultValue: Any?): T

  override fun getValue(): T? {
    // Without observers the listener is unregistered and the cached value may lag behind storage.
    return if (hasActiveObservers()) super.getValue() else getValueFromPreferences(key, defaultValue)
  }

  override fun onActive() {
    super.onActive()
    // Reading before registering picks up changes made while the LiveData was inactive.
    value = getValueFromPreferences(key, defaultValue)
    sharedPrefs.registerOnSharedPreferenceChangeListener(preferenceChangeListener)
  }

  override fun onInactive() {
    sharedPrefs.unregisterOnSharedPreferenceChangeListener(preferenceChangeListener)
    super.onInactive()
  }
}
