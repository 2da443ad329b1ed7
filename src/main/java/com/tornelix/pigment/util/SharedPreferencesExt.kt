/*
 * Creates a string preference delegate; a null key falls back to the property name.
 */
package com.tornelix.pigment.util

import android.content.SharedPreferences

fun SharedPreferences.stringPref(key: String? = null, defValue: String = ""): StringPrefDelegate = StringPrefDelegate(this, key, defValue)
