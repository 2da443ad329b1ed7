/*
 * Decides whether an outgoing intent should also ask for the launch upsell screen. When the
 * experiment is enabled, the launch_upsell_disabled preference is unset or false, and the
 * subscription value is not true (null counts as unsubscribed), it nests an intent for
 * LaunchUpsellActivity under extra_show_on_launch_intent and returns the same intent; otherwise it
 * returns null.
 */
package com.tornelix.pigment.features.upsell.launch

import android.app.Application
import android.content.Intent
import android.content.SharedPreferences
import com.tornelix.pigment.billing.SubscriptionRepository
import com.tornelix.pigment.navigator.IntentWrapper
import com.tornelix.pigment.store.experiment.ExperimentStore
import com.tornelix.pigment.store.experiment.isEnabled

class LaunchUpsellIntentWrapper(
    private val app: Application,
    private val subscriptionRepo: SubscriptionRepository,
    private val experiments: ExperimentStore,
    private val prefs: SharedPreferences
) : IntentWrapper {

  override fun wrapIntent(intent: Intent): Intent? =
      if (experiments.isEnabled(LaunchUpsellExperiment.INSTANCE)
          && !prefs.getBoolean("launch_upsell_disabled", false)
          && subscriptionRepo.subscribed.value != true) {
        // app not subscribed and launch upsell experiment is enabled
        intent.putExtra("extra_show_on_launch_intent", Intent(app, LaunchUpsellActivity::class.java))

      } else null
}
