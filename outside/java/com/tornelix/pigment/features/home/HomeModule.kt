/*
 * Dagger module for the home screen that exposes HomeActivity as a FragmentActivity and builds the
 * services the activity depends on. That FragmentActivity binding feeds the navigation helper and
 * the GoogleApiClient. The client in turn feeds the Firebase deep-link handler, which is collected
 * with the Facebook handler into a Set<DeepLinkHandler>. Billing and the view-model factory are
 * built as in the export module, with HomeActivity as the activity.
 */
package com.tornelix.pigment.features.home

import android.arch.lifecycle.ViewModel
import android.arch.lifecycle.ViewModelProvider
import android.support.v4.app.FragmentActivity

import com.google.android.gms.appinvite.AppInvite
import com.google.android.gms.common.api.GoogleApiClient
import com.tornelix.pigment.data.billing.BillingClientFactory
import com.tornelix.pigment.data.billing.BillingManager
import com.tornelix.pigment.data.purchases.SkuProvider
import com.tornelix.pigment.data.repository.SubscriptionRepository
import com.tornelix.pigment.features.home.deeplinks.DeepLinkHandler
import com.tornelix.pigment.features.home.deeplinks.FacebookDeepLinkHandler
import com.tornelix.pigment.features.home.deeplinks.FirebaseDeepLinkHandler
import com.tornelix.pigment.system.AndroidNavigationHelper
import com.tornelix.pigment.system.NavigationHelper
import com.tornelix.pigment.util.AppExecutors
import com.tornelix.pigment.viewmodel.PigmentViewModelFactory

import dagger.Module
import dagger.Provides
import dagger.multibindings.IntoSet
import javax.inject.Provider

@Module
open class HomeModule {
  @Provides fun provideActivity(activity: HomeActivity): FragmentActivity {
    return activity
  }

  @Provides fun provideNavigationHelper(activity: FragmentActivity): NavigationHelper {
    return AndroidNavigationHelper(activity)
  }

  /**
   * enableAutoManage hands connect and disconnect to the activity's lifecycle. Passing null
   * registers no listener for connection failures. The client is only set up for the AppInvite
   * API.
   */
  @Provides fun provideGoogleApiClient(activity: FragmentActivity): GoogleApiClient {
    return GoogleApiClient.Builder(activity)
        .enableAutoManage(activity, null)
        .addApi(AppInvite.API)
        .build()
  }

  @Provides @IntoSet fun provideFirebaseDeepLinkHandler(googleApiClient: GoogleApiClient): DeepLinkHandler {
    return FirebaseDeepLinkHandler(googleApiClient)
  }

  @Provides @IntoSet fun provideFacebookDeepLinkHandler(): DeepLinkHandler {
    return FacebookDeepLinkHandler()
  }

  /**
   * Same construction as the export module, but tied to HomeActivity.
   */
  @Provides fun provideBillingManager(activity: HomeActivity, billingClientFactory: BillingClientFactory, skuProvider: SkuProvider, subscriptionRepo: SubscriptionRepository, appExecutors: AppExecutors): BillingManager {
    return BillingManager(activity, billingClientFactory, skuProvider, subscriptionRepo, appExecutors)
  }

  @Provides fun provideViewModelFactory(creators: Map<Class<out ViewModel>, @JvmSuppressWildcards Provider<ViewModel>>): ViewModelProvider.Factory {
    return PigmentViewModelFactory(creators)
  }
}
