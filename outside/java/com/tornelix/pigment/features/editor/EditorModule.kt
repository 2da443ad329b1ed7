/*
 * Builds editor onboarding objects around one Activity. The navigator starts OnboardingActivity
 * with the pages and the initial flag. The manager combines that navigator with preferences and
 * the is_tablet resource.
 */
package com.tornelix.pigment.features.editor

import android.app.Activity
import android.content.SharedPreferences
import com.tornelix.pigment.R
import com.tornelix.pigment.features.editor.onboarding.OnboardingActivity
import com.tornelix.pigment.features.editor.onboarding.OnboardingManager
import com.tornelix.pigment.features.editor.onboarding.OnboardingNavigator
import dagger.Module
import dagger.Provides

@Module
class EditorModule(private val activity: Activity) {

    @Provides
    fun provideOnboardingNavigator(): OnboardingNavigator {
        // Each call gives a new navigator bound to the module's activity.
        return object : OnboardingNavigator {
            override fun showOnboarding(pages: List<OnboardingNavigator.Page>, initial: Boolean) {
                activity.startActivity(OnboardingActivity.createIntent(activity, pages, initial))
            }
        }
    }

    /**
     * This module has no SharedPreferences provider, so the component's dependencies must supply
     * it.
     */
    @Provides
    fun provideOnboardingManager(navigator: OnboardingNavigator, prefs: SharedPreferences)
        = OnboardingManager(navigator, prefs, activity.resources.getBoolean(R.bool.is_tablet))

}
