/*
 * Opens the launch upsell at most once while the stored flag remains, and skips users whose
 * subscription state reads true.
 */
package com.tornelix.pigment.features.upsell.launch

import android.app.Activity
import android.content.Intent
import android.content.SharedPreferences

import com.tornelix.pigment.billing.SubscriptionRepository

class LaunchUpsellManager(
  private val prefs: SharedPreferences,
  private val subscriptionRepo: SubscriptionRepository) {

  fun maybeShowUpsell(activity: Activity) {
    // A null value counts as not subscribed, so the upsell can still open before the subscription
    // state is known.
    if (subscriptionRepo.subscribed.value == true) return
    if (prefs.getBoolean("launch_upsell_shown", false)) return
    activity.startActivity(Intent(activity, LaunchUpsellActivity::class.java))

    // The flag is set only after the activity has been started. apply() saves it asynchronously.
    prefs.edit().putBoolean("launch_upsell_shown", true).apply()
  }

  companion object
}
