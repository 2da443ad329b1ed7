/*
 * Builds a new FeaturedPresenter on every call to get from five providers: the scheduler
 * transformer, the books datastore, the banner repository, the deep link resolver and the
 * navigation helper. The constructor or the static create method stores the providers once. They
 * are read only inside get, so each presenter receives whatever the providers hand out at that
 * moment.
 */
package com.tornelix.pigment.features.home.featured;

import com.tornelix.pigment.data.SchedulerTransformer;
import com.tornelix.pigment.data.banner.BannerRepository;
import com.tornelix.pigment.data.source.BooksDatastore;
import com.tornelix.pigment.features.home.deeplinks.DeepLinkResolver;
import com.tornelix.pigment.system.NavigationHelper;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class FeaturedPresenter_Factory implements Factory<FeaturedPresenter> {
  private final Provider<SchedulerTransformer> schedulersProvider;
  private final Provider<BooksDatastore> datastoreProvider;
  private final Provider<BannerRepository> bannerRepoProvider;
  private final Provider<DeepLinkResolver> deepLinkResolverProvider;
  private final Provider<NavigationHelper> navigationHelperProvider;

  public FeaturedPresenter_Factory(Provider<SchedulerTransformer> schedulersProvider, Provider<BooksDatastore> datastoreProvider, Provider<BannerRepository> bannerRepoProvider, Provider<DeepLinkResolver> deepLinkResolverProvider, Provider<NavigationHelper> navigationHelperProvider) {  
    // These asserts run only when the JVM has assertions enabled; otherwise a null provider is
    // stored here and fails only once get is called.
    assert schedulersProvider != null;
    this.schedulersProvider = schedulersProvider;
    assert datastoreProvider != null;
    this.datastoreProvider = datastoreProvider;
    assert bannerRepoProvider != null;
    this.bannerRepoProvider = bannerRepoProvider;
    assert deepLinkResolverProvider != null;
    this.deepLinkResolverProvider = deepLinkResolverProvider;
    assert navigationHelperProvider != null;
    this.navigationHelperProvider = navigationHelperProvider;
  }

  @Override
  public FeaturedPresenter get() {  
    // The arguments follow the constructor's parameter order, and each provider's get runs once
    // per presenter, from left to right.
    return new FeaturedPresenter(schedulersProvider.get(), datastoreProvider.get(), bannerRepoProvider.get(), deepLinkResolverProvider.get(), navigationHelperProvider.get());
  }

  public static Factory<FeaturedPresenter> create(Provider<SchedulerTransformer> schedulersProvider, Provider<BooksDatastore> datastoreProvider, Provider<BannerRepository> bannerRepoProvider, Provider<DeepLinkResolver> deepLinkResolverProvider, Provider<NavigationHelper> navigationHelperProvider) {  
    return new FeaturedPresenter_Factory(schedulersProvider, datastoreProvider, bannerRepoProvider, deepLinkResolverProvider, navigationHelperProvider);
  }
}
