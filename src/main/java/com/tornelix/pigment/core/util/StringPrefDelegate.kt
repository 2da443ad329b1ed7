/*
 * Backs a nullable string property with a SharedPreferences entry. Reads return defValue when the
 * entry is absent.
 */
package com.tornelix.pigment.core.util

import android.content.SharedPreferences
import androidx.core.content.edit
import kotlin.reflect.KProperty

/**
 * A null key stores the value under the property's name.
 */
class StringPrefDelegate(
      val prefs: SharedPreferences,
      val key: String?,
      val defValue: String?
) {
  operator fun getValue(thisRef: Any?, property: KProperty<*>): String? =
      prefs.getString(key ?: property.name, defValue)

  operator fun setValue(thisRef: Any?, property: KProperty<*>, value: String?) {
    // The edit extension applies asynchronously by default, so the write may not be on disk when
    // this returns.
    prefs.edit { putString(key ?: property.name, value) }
  }
}
