/*
 * Backs a String property with a SharedPreferences entry, keyed by key or else by the property
 * name.
 */
package com.tornelix.pigment.util

import android.content.SharedPreferences

import kotlin.reflect.KProperty

class StringPrefDelegate(private val prefs: SharedPreferences, private val key: String?, private val defValue: String) {
    operator fun getValue(thisRef: Any?, property: KProperty<*>): String {
        return prefs.getString(key ?: property.name, defValue)
    }

    operator fun setValue(thisRef: Any?, property: KProperty<*>, value: String) {
        // apply updates memory at once and writes to disk in the background.
        prefs.edit().putString(key ?: property.name, value).apply()
    }
}
