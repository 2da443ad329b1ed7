/*
 * Decides when to ask for an app rating, using values kept in SharedPreferences. Launch count and
 * first-launch time are shared by all keys, while the prompt count and opt-out flag are stored per
 * key by appending the key to a base name. shouldPrompt sees only launches recorded by
 * trackAppLaunch, and reset clears only the shared launch data, not per-key state.
 */
package com.tornelix.pigment.util

import android.content.SharedPreferences

class AppRater(private val prefs: SharedPreferences) {
  private val defaultRequiredDays = 3
  private val defaultRequiredLaunches = 3
  private val keyFirstLaunchTime = "rate_first_launch_time"
  private val keyLaunchCount = "rate_launch_count"
  private val keyPromptCount = "rate_prompt_count"
  private val keyDontShowAgain = "rate_dont_show_again"

  private fun getDontShowAgainKey(key: String) = String.format("%s-%s", keyDontShowAgain, key)
  private fun getPromptCountKey(key: String) = String.format("%s-%s", keyPromptCount, key)

  fun dontShowAgain(key: String) {
    prefs.edit().putBoolean(getDontShowAgainKey(key), true).apply()
  }

  fun getPromptCount(key: String): Int {
    val promptCountKey = getPromptCountKey(key)
    return prefs.getInt(promptCountKey, 0)
  }

  fun incrementPromptCount(key: String) {
    val promptCountKey = getPromptCountKey(key)
    prefs.edit().putInt(promptCountKey, prefs.getInt(promptCountKey, 0) + 1).apply()
  }

  fun reset() {
    prefs.edit().remove(keyLaunchCount).remove(keyFirstLaunchTime).apply()
  }

  fun shouldPrompt(key: String, launchesRequired: Int, requiredDays: Int): Boolean {
    val dontShowAgain = prefs.getBoolean(getDontShowAgainKey(key), false)
    if (dontShowAgain) return false

    val launchCount = prefs.getInt(keyLaunchCount, 0)
    if (launchCount < launchesRequired) return false

    // With no stored time this defaults to now, so any positive requiredDays then fails.
    val firstLaunchTime = prefs.getLong(keyFirstLaunchTime, System.currentTimeMillis())
    // E.g. 3 days adds 259,200,000 ms; toLong keeps the multiplication from overflowing Int.
    val minMillis = firstLaunchTime + requiredDays.toLong() * 24 * 60 * 60 * 1000
    return System.currentTimeMillis() >= minMillis
  }

  fun trackAppLaunch() {
    prefs.edit().let {
      val launchCount = prefs.getInt(keyLaunchCount, 0)
      it.putInt(keyLaunchCount, launchCount + 1)

      if (launchCount <= 0) {
        it.putLong(keyFirstLaunchTime, System.currentTimeMillis())
      }

      it.apply()
    }
  }
}
