/*
 * Builds a FeaturedViewModel from six constructor dependencies and then applies a members injector
 * to the finished object. The dependencies are a book repository, a layout repository, a deep-link
 * resolver, executors, a navigation helper and a config. The constructor and create only store the
 * seven collaborators. Every get call resolves all six providers again, in constructor-parameter
 * order, and injects fields into the result.
 */
package com.tornelix.pigment.features.home.featured;

import com.tornelix.pigment.data.config.Config;
import com.tornelix.pigment.data.repository.BookRepository;
import com.tornelix.pigment.data.repository.LayoutRepository;
import com.tornelix.pigment.features.home.deeplinks.DeepLinkResolver;
import com.tornelix.pigment.system.NavigationHelper;
import com.tornelix.pigment.util.AppExecutors;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class FeaturedViewModel_Factory implements Factory<FeaturedViewModel> {
  private final MembersInjector<FeaturedViewModel> featuredViewModelMembersInjector;

  private final Provider<BookRepository> bookRepoProvider;

  private final Provider<LayoutRepository> layoutRepoProvider;

  /**
   * The resolver is fetched on each get call like the others, so whether view models share one
   * depends on how this provider is scoped.
   */
  private final Provider<DeepLinkResolver> deepLinkResolverProvider;

  private final Provider<AppExecutors> appExecutorsProvider;

  private final Provider<NavigationHelper> navigationHelperProvider;

  private final Provider<Config> configProvider;

  public FeaturedViewModel_Factory(
      MembersInjector<FeaturedViewModel> featuredViewModelMembersInjector,
      Provider<BookRepository> bookRepoProvider,
      Provider<LayoutRepository> layoutRepoProvider,
      Provider<DeepLinkResolver> deepLinkResolverProvider,
      Provider<AppExecutors> appExecutorsProvider,
      Provider<NavigationHelper> navigationHelperProvider,
      Provider<Config> configProvider) {
    this.featuredViewModelMembersInjector = featuredViewModelMembersInjector;
    this.bookRepoProvider = bookRepoProvider;
    this.layoutRepoProvider = layoutRepoProvider;
    this.deepLinkResolverProvider = deepLinkResolverProvider;
    this.appExecutorsProvider = appExecutorsProvider;
    this.navigationHelperProvider = navigationHelperProvider;
    this.configProvider = configProvider;
  }

  /**
   * Construction happens first and field injection second, so injected fields are still unset
   * while the view model's constructor runs. injectMembers then returns that same instance.
   */
  @Override
  public FeaturedViewModel get() {
    return MembersInjectors.injectMembers(
        featuredViewModelMembersInjector,
        new FeaturedViewModel(
            bookRepoProvider.get(),
            layoutRepoProvider.get(),
            deepLinkResolverProvider.get(),
            appExecutorsProvider.get(),
            navigationHelperProvider.get(),
            configProvider.get()));
  }

  /**
   * Argument order mirrors the constructor's. Because each provider has a distinct type, a
   * mismatch fails to compile rather than silently miswiring.
   */
  public static Factory<FeaturedViewModel> create(
      MembersInjector<FeaturedViewModel> featuredViewModelMembersInjector,
      Provider<BookRepository> bookRepoProvider,
      Provider<LayoutRepository> layoutRepoProvider,
      Provider<DeepLinkResolver> deepLinkResolverProvider,
      Provider<AppExecutors> appExecutorsProvider,
      Provider<NavigationHelper> navigationHelperProvider,
      Provider<Config> configProvider) {
    return new FeaturedViewModel_Factory(
        featuredViewModelMembersInjector,
        bookRepoProvider,
        layoutRepoProvider,
        deepLinkResolverProvider,
        appExecutorsProvider,
        navigationHelperProvider,
        configProvider);
  }
}
