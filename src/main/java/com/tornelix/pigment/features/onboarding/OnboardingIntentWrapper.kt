/*
 * Decides whether an outgoing intent should be replaced by one that opens the page picker, with
 * the original intent passed along as an extra. It returns null, leaving the intent unchanged,
 * when the onboarding experiment is off, or when onboarding was already shown and the always-show
 * flag is unset.
 */
package com.tornelix.pigment.features.onboarding

import android.content.Intent
import android.content.SharedPreferences
import androidx.core.content.edit
import com.tornelix.pigment.features.onboarding.experiments.OnboardingExperiment
import com.tornelix.pigment.features.onboarding.pagepicker.PagePickerActivity
import com.tornelix.pigment.features.onboarding.pagepicker.PagePickerIntentFactory
import com.tornelix.pigment.navigator.IntentWrapper
import com.tornelix.pigment.store.experiment.ExperimentStore
import com.tornelix.pigment.store.experiment.isEnabled
import javax.inject.Inject

class OnboardingIntentWrapper @Inject constructor(
    private val experimentStore: ExperimentStore,
    private val prefs: SharedPreferences,
    private val intentFactory: PagePickerIntentFactory
) : IntentWrapper {

  override fun wrapIntent(intent: Intent): Intent? {
    if (!experimentStore.isEnabled(OnboardingExperiment.INSTANCE)) {
      return null
    }

    // The always_show flag bypasses the first_page check, so onboarding repeats on every call.
    if (!prefs.getBoolean("onboarding.always_show", false)
        && prefs.getBoolean("onboarding.first_page", false)) {
      return null
    }

    // Set before the intent is built, so later calls return null unless always_show is set.
    prefs.edit {
      putBoolean("onboarding.first_page", true)
    }

    val onboardingIntent = Intent(intentFactory.app, PagePickerActivity::class.java)
    onboardingIntent.putExtra("onboarding.wrapped_intent", intent)
    return onboardingIntent
  }
}
