/*
 * Supplies Dagger bindings for the editor screen, most built around the injected EditActivity. The
 * tablet or phone pickers are chosen by a Boolean isTablet from the graph. Billing, brush storage
 * and onboarding objects are assembled from shared services such as SharedPreferences and
 * AppExecutors. None of these methods is scoped, so Dagger calls the method again for each
 * request.
 */
package com.tornelix.pigment.features.editor

import android.app.Application
import android.arch.lifecycle.ViewModel
import android.arch.lifecycle.ViewModelProvider
import android.content.SharedPreferences
import android.support.v4.app.FragmentActivity

import com.tornelix.pigment.data.billing.BillingClientFactory
import com.tornelix.pigment.data.billing.BillingManager
import com.tornelix.pigment.data.purchases.SkuProvider
import com.tornelix.pigment.data.repository.SubscriptionRepository
import com.tornelix.pigment.features.editor.brushes.BrushRepository
import com.tornelix.pigment.features.editor.onboarding.OnboardingManager
import com.tornelix.pigment.features.editor.onboarding.OnboardingNavigator
import com.tornelix.pigment.features.editor.tools.brushpicker.BrushPickerFactory
import com.tornelix.pigment.features.editor.tools.brushpicker.PhoneBrushPickerFactory
import com.tornelix.pigment.features.editor.tools.brushpicker.TabletBrushPickerFactory
import com.tornelix.pigment.features.editor.tools.palettes.PalettePickerFactory
import com.tornelix.pigment.features.editor.tools.palettes.PhonePalettePickerFactory
import com.tornelix.pigment.features.editor.tools.palettes.TabletPalettePickerFactory
import com.tornelix.pigment.util.AppExecutors
import com.tornelix.pigment.viewmodel.PigmentViewModelFactory

import dagger.Module
import dagger.Provides
import javax.inject.Provider

@Module
class EditModule {

  @Provides
  fun provideViewModelFactory(
      creators: Map<Class<out ViewModel>, @JvmSuppressWildcards Provider<ViewModel>>
  ): ViewModelProvider.Factory {
    return PigmentViewModelFactory(creators)
  }

  @Provides
  fun provideBillingManager(
      activity: EditActivity,
      billingClientFactory: BillingClientFactory,
      skuProvider: SkuProvider,
      subscriptionRepo: SubscriptionRepository,
      appExecutors: AppExecutors
  ): BillingManager {
    // BillingManager takes the activity typed as a FragmentActivity, together with the other
    // billing collaborators.
    return BillingManager(activity as FragmentActivity,
        billingClientFactory,
        skuProvider,
        subscriptionRepo,
        appExecutors)
  }

  @Provides
  fun provideFragmentActivity(activity: EditActivity): FragmentActivity {
    return activity
  }

  @Provides
  fun provideBrushPickerFactory(activity: EditActivity,
      isTablet: Boolean): BrushPickerFactory {
    // Tablet builds get the tablet picker and all others the phone picker, both bound to the same
    // activity.
    return if (isTablet) {
      TabletBrushPickerFactory(activity)
    } else {
      PhoneBrushPickerFactory(activity)
    }
  }

  @Provides
  fun providePalettePickerFactory(activity: EditActivity,
      isTablet: Boolean): PalettePickerFactory {
    // Same tablet-or-phone choice as the brush picker.
    return if (isTablet) {
      TabletPalettePickerFactory(activity)
    } else {
      PhonePalettePickerFactory(activity)
    }
  }

  @Provides
  fun provideBrushRepo(
      app: Application,
      prefs: SharedPreferences,
      isPremiumDevice: Boolean
  ): BrushRepository {
    return BrushRepository(app, prefs, isPremiumDevice)
  }

  @Provides
  fun provideOnboardingNavigator(): OnboardingNavigator {
    // onboarding is not shown from the editor
    return object : OnboardingNavigator {
      override fun showOnboarding(pages: List<OnboardingNavigator.Page>, supportsTablet: Boolean) {

      }
    }
  }

  @Provides
  fun provideOnboardingManager(isTablet: Boolean, navigator: OnboardingNavigator,
      prefs: SharedPreferences): OnboardingManager {
    // The constructor order is navigator, prefs, isTablet, unlike this method's parameters; with
    // the no-op navigator above, showOnboarding calls made through it do nothing.
    return OnboardingManager(navigator, prefs, isTablet)
  }
}
