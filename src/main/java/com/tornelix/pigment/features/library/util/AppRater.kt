/*
 * Holds SharedPreferences and the preference key names for launch-time and launch-count tracking.
 */
package com.tornelix.pigment.features.library.util

import android.content.SharedPreferences

class AppRater(val prefs: SharedPreferences) {
  val keyFirstLaunchTime = "rate_first_launch_time"
  val keyLaunchCount = "rate_launch_count"
}
