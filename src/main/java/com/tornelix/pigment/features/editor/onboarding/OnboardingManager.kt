/*
 * Launches the onboarding screen. Each page's enum name goes into a string-array extra, and
 * OnboardingActivity turns the names back into Page values with valueOf, so both sides must use
 * the same constant names.
 */
package com.tornelix.pigment.features.editor.onboarding

import android.app.Activity
import android.content.Intent
import android.content.SharedPreferences
import com.tornelix.pigment.navigator.AppNavigator
import com.tornelix.pigment.navigator.Navigator

/**
 * Manager responsible for showing onboarding messages to the user.
 */
class OnboardingManager(
  val navigator: Navigator,
  val prefs: SharedPreferences,
  val isTablet: Boolean
) {

  /**
   * Sent as their names; the activity maps each constant to a tutorial video, thumbnail and texts.
   */
  enum class Page {
    FILL,
    TRANSFORM,
    GRADIENT,
    BRUSH
  }

  val keyFirstPage = "onboarding.first_page"
  val keyGradient = "onboarding.gradient"
  val keyBrush = "onboarding.brush"
  val keyFill = "onboarding.fill"

  /** Show the onboarding modal with the given pages. */
  fun showOnboarding(activity: Activity, pages: List<Page>, appStart: Boolean) {
    val names = pages.map { it.name }
    // Throws ClassCastException if the navigator is not an AppNavigator.
    val app = (navigator as AppNavigator).app
    val intent = Intent(app, OnboardingActivity::class.java)
    intent.putExtra("pages", names.toTypedArray())
    intent.putExtra("initial", appStart)
    // The result comes back to the calling activity's onActivityResult under request code 9012.
    activity.startActivityForResult(intent, 9012)
  }
}
