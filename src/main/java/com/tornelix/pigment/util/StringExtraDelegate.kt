package com.tornelix.pigment.util

import android.app.Activity

import kotlin.reflect.KProperty

/**
 * Provide default values for string extras while guaranteeing proper null handling
 */
class StringExtraDelegate(private val activity: Activity, private val key: String?, private val defValue: String) {
  operator fun getValue(thisRef: Any?, prop: KProperty<*>): String {
    // A missing extra yields defValue; a null key falls back to the property name.
    return activity.intent.getStringExtra(key ?: prop.name) ?: defValue
  }
}
