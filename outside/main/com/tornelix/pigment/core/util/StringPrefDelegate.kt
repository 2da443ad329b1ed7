package com.tornelix.pigment.core.util

import android.content.SharedPreferences

/**
 * Holds only the preferences, key and fallback; nothing is read or written here.
 */
class StringPrefDelegate(
      val prefs: SharedPreferences,
      val key: String?,
      val defValue: String?
)
