/*
 * Fills the injectable fields of a HomeActivity from twelve stored providers. The constructor and
 * create only store the providers. Nothing is fetched until injectMembers runs, and then each
 * field is assigned, in a fixed order, from a fresh get on its provider. The provider
 * analyticsAndAnalyticsManagerProvider feeds two fields, analytics and analyticsManager, so it is
 * asked twice per injection. The activity's fields must carry these names and be visible from this
 * package.
 */
package com.tornelix.pigment.features.home;

import android.arch.lifecycle.ViewModelProvider;
import android.support.v4.app.Fragment;

import com.tornelix.pigment.data.AnalyticsManager;
import com.tornelix.pigment.data.billing.BillingManager;
import com.tornelix.pigment.data.config.Config;
import com.tornelix.pigment.data.project.ProjectDatastore;
import com.tornelix.pigment.data.repository.BookRepository;
import com.tornelix.pigment.features.home.deeplinks.DeepLinkResolver;
import com.tornelix.pigment.features.upsell.launch.LaunchUpsellManager;
import com.tornelix.pigment.util.AppRater;
import com.tornelix.pigment.util.AppSchedulers;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;

import javax.inject.Provider;

public final class HomeActivity_MembersInjector implements MembersInjector<HomeActivity> {
  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  /**
   * Typed for the android.support.v4 Fragment class, so this dispatching injector serves
   * support-library fragments and not framework fragments.
   */
  private final Provider<DispatchingAndroidInjector<Fragment>> supportFragmentInjectorProvider;

  /**
   * Shared by the analytics and analyticsManager fields. Each field gets its own get call, so the
   * two hold one object only if this provider returns the same instance each time.
   */
  private final Provider<AnalyticsManager> analyticsAndAnalyticsManagerProvider;

  private final Provider<Config> configProvider;

  private final Provider<BillingManager> billingManagerProvider;

  private final Provider<DeepLinkResolver> deepLinkResolverProvider;

  private final Provider<BookRepository> bookRepoProvider;

  private final Provider<ProjectDatastore> projectDatastoreProvider;

  private final Provider<HomeNavigator> navigatorProvider;

  private final Provider<LaunchUpsellManager> launchUpsellManagerProvider;

  private final Provider<AppRater> appRaterProvider;

  private final Provider<AppSchedulers> schedulersProvider;

  public HomeActivity_MembersInjector(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<DispatchingAndroidInjector<Fragment>> supportFragmentInjectorProvider,
      Provider<AnalyticsManager> analyticsAndAnalyticsManagerProvider,
      Provider<Config> configProvider,
      Provider<BillingManager> billingManagerProvider,
      Provider<DeepLinkResolver> deepLinkResolverProvider,
      Provider<BookRepository> bookRepoProvider,
      Provider<ProjectDatastore> projectDatastoreProvider,
      Provider<HomeNavigator> navigatorProvider,
      Provider<LaunchUpsellManager> launchUpsellManagerProvider,
      Provider<AppRater> appRaterProvider,
      Provider<AppSchedulers> schedulersProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
    this.supportFragmentInjectorProvider = supportFragmentInjectorProvider;
    this.analyticsAndAnalyticsManagerProvider = analyticsAndAnalyticsManagerProvider;
    this.configProvider = configProvider;
    this.billingManagerProvider = billingManagerProvider;
    this.deepLinkResolverProvider = deepLinkResolverProvider;
    this.bookRepoProvider = bookRepoProvider;
    this.projectDatastoreProvider = projectDatastoreProvider;
    this.navigatorProvider = navigatorProvider;
    this.launchUpsellManagerProvider = launchUpsellManagerProvider;
    this.appRaterProvider = appRaterProvider;
    this.schedulersProvider = schedulersProvider;
  }

  /**
   * Static wrapper over the constructor that returns the injector typed as
   * MembersInjector<HomeActivity>.
   */
  public static MembersInjector<HomeActivity> create(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<DispatchingAndroidInjector<Fragment>> supportFragmentInjectorProvider,
      Provider<AnalyticsManager> analyticsAndAnalyticsManagerProvider,
      Provider<Config> configProvider,
      Provider<BillingManager> billingManagerProvider,
      Provider<DeepLinkResolver> deepLinkResolverProvider,
      Provider<BookRepository> bookRepoProvider,
      Provider<ProjectDatastore> projectDatastoreProvider,
      Provider<HomeNavigator> navigatorProvider,
      Provider<LaunchUpsellManager> launchUpsellManagerProvider,
      Provider<AppRater> appRaterProvider,
      Provider<AppSchedulers> schedulersProvider) {
    return new HomeActivity_MembersInjector(
        viewModelFactoryProvider,
        supportFragmentInjectorProvider,
        analyticsAndAnalyticsManagerProvider,
        configProvider,
        billingManagerProvider,
        deepLinkResolverProvider,
        bookRepoProvider,
        projectDatastoreProvider,
        navigatorProvider,
        launchUpsellManagerProvider,
        appRaterProvider,
        schedulersProvider);
  }

  @Override
  public void injectMembers(HomeActivity instance) {
    // The null check comes before any provider is touched, so a null activity causes no provider
    // calls.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Fields are set in exactly this order. If a provider throws, the fields above it are already
    // assigned and the fields below it keep their previous values.
    instance.viewModelFactory = viewModelFactoryProvider.get();
    instance.supportFragmentInjector = supportFragmentInjectorProvider.get();
    // First of the two reads from the shared analytics provider; the second read comes right after
    // billingManager is set.
    instance.analytics = analyticsAndAnalyticsManagerProvider.get();
    instance.config = configProvider.get();
    instance.billingManager = billingManagerProvider.get();
    instance.analyticsManager = analyticsAndAnalyticsManagerProvider.get();
    instance.deepLinkResolver = deepLinkResolverProvider.get();
    instance.bookRepo = bookRepoProvider.get();
    instance.projectDatastore = projectDatastoreProvider.get();
    instance.navigator = navigatorProvider.get();
    instance.launchUpsellManager = launchUpsellManagerProvider.get();
    instance.appRater = appRaterProvider.get();
    instance.schedulers = schedulersProvider.get();
  }
}
