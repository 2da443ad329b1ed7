/*
 * Creates a HomeViewModel in two stages. First its constructor receives a billing manager and four
 * repositories, then a members injector fills the view model's injected fields. The factory holds
 * one provider per constructor dependency plus that injector, and create merely stores them. Each
 * get call therefore resolves all five providers afresh. Because field injection runs only after
 * the constructor returns, code inside the HomeViewModel constructor cannot yet see its injected
 * fields.
 */
package com.tornelix.pigment.features.home;

import com.tornelix.pigment.data.billing.BillingManager;
import com.tornelix.pigment.data.project.ProjectDatastore;
import com.tornelix.pigment.data.repository.BookRepository;
import com.tornelix.pigment.data.repository.NetworkImageRepository;
import com.tornelix.pigment.data.repository.SubscriptionRepository;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class HomeViewModel_Factory implements Factory<HomeViewModel> {
  /**
   * Applied to each newly constructed view model before get hands it back.
   */
  private final MembersInjector<HomeViewModel> homeViewModelMembersInjector;

  private final Provider<BillingManager> billingManagerProvider;

  private final Provider<SubscriptionRepository> subscriptionRepositoryProvider;

  private final Provider<BookRepository> bookRepositoryProvider;

  private final Provider<NetworkImageRepository> networkImageRepoProvider;

  /**
   * Supplies a ProjectDatastore despite the field's name, and fills the fifth constructor
   * argument.
   */
  private final Provider<ProjectDatastore> projectRepositoryProvider;

  public HomeViewModel_Factory(
      MembersInjector<HomeViewModel> homeViewModelMembersInjector,
      Provider<BillingManager> billingManagerProvider,
      Provider<SubscriptionRepository> subscriptionRepositoryProvider,
      Provider<BookRepository> bookRepositoryProvider,
      Provider<NetworkImageRepository> networkImageRepoProvider,
      Provider<ProjectDatastore> projectRepositoryProvider) {
    this.homeViewModelMembersInjector = homeViewModelMembersInjector;
    this.billingManagerProvider = billingManagerProvider;
    this.subscriptionRepositoryProvider = subscriptionRepositoryProvider;
    this.bookRepositoryProvider = bookRepositoryProvider;
    this.networkImageRepoProvider = networkImageRepoProvider;
    this.projectRepositoryProvider = projectRepositoryProvider;
  }

  /**
   * MembersInjectors.injectMembers injects into the instance and returns that same instance, so
   * the caller gets a fully injected view model from one expression. The providers are called in
   * constructor-argument order.
   */
  @Override
  public HomeViewModel get() {
    return MembersInjectors.injectMembers(
        homeViewModelMembersInjector,
        new HomeViewModel(
            billingManagerProvider.get(),
            subscriptionRepositoryProvider.get(),
            bookRepositoryProvider.get(),
            networkImageRepoProvider.get(),
            projectRepositoryProvider.get()));
  }

  public static Factory<HomeViewModel> create(
      MembersInjector<HomeViewModel> homeViewModelMembersInjector,
      Provider<BillingManager> billingManagerProvider,
      Provider<SubscriptionRepository> subscriptionRepositoryProvider,
      Provider<BookRepository> bookRepositoryProvider,
      Provider<NetworkImageRepository> networkImageRepoProvider,
      Provider<ProjectDatastore> projectRepositoryProvider) {
    return new HomeViewModel_Factory(
        homeViewModelMembersInjector,
        billingManagerProvider,
        subscriptionRepositoryProvider,
        bookRepositoryProvider,
        networkImageRepoProvider,
        projectRepositoryProvider);
  }
}
