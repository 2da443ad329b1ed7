/*
 * Keeps a private SharedPreferences store together with a tablet flag.
 */
package com.tornelix.pigment.data

import android.content.SharedPreferences

class BrushPreferences(
  private val sharedPreferences: SharedPreferences,
  private val isTablet: Boolean
)
