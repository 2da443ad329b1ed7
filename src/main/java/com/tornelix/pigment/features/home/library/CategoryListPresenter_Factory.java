/*
 * Creates a CategoryListPresenter on every call to get from eight providers: two schedulers, the
 * books and project datastores, the image loader, the purchase manager, the config and the base
 * URL string. The constructor and the static create method only keep the providers. Nothing is
 * fetched until get runs, and then every provider is asked once for each new presenter.
 */
package com.tornelix.pigment.features.home.library;

import com.tornelix.pigment.data.ProjectDatastore;
import com.tornelix.pigment.data.PurchaseManager;
import com.tornelix.pigment.config.Config;
import com.tornelix.pigment.data.source.BooksDatastore;
import com.tornelix.pigment.loader.ProjectImageLoader;

import dagger.internal.Factory;

import javax.inject.Provider;

import rx.Scheduler;

public final class CategoryListPresenter_Factory implements Factory<CategoryListPresenter> {
  /**
   * Two providers share the Scheduler type, so only their position tells them apart: the first
   * goes to the work slot and the second to the main slot. Swapping the arguments would still
   * compile, but the two schedulers would end up in each other's slots.
   */
  private final Provider<Scheduler> workSchedulerProvider;
  private final Provider<Scheduler> mainSchedulerProvider;
  private final Provider<BooksDatastore> datastoreProvider;
  private final Provider<ProjectDatastore> projectRepoProvider;
  private final Provider<ProjectImageLoader> projectImageLoaderProvider;
  private final Provider<PurchaseManager> purchaseManagerProvider;
  private final Provider<Config> configProvider;
  /**
   * The base URL arrives as a plain String provider, so the value depends on which string binding
   * is supplied.
   */
  private final Provider<String> baseUrlProvider;

  public CategoryListPresenter_Factory(Provider<Scheduler> workSchedulerProvider, Provider<Scheduler> mainSchedulerProvider, Provider<BooksDatastore> datastoreProvider, Provider<ProjectDatastore> projectRepoProvider, Provider<ProjectImageLoader> projectImageLoaderProvider, Provider<PurchaseManager> purchaseManagerProvider, Provider<Config> configProvider, Provider<String> baseUrlProvider) {  
    // These asserts act only when assertions are enabled; otherwise a null provider is stored and
    // fails later inside get.
    assert workSchedulerProvider != null;
    this.workSchedulerProvider = workSchedulerProvider;
    assert mainSchedulerProvider != null;
    this.mainSchedulerProvider = mainSchedulerProvider;
    assert datastoreProvider != null;
    this.datastoreProvider = datastoreProvider;
    assert projectRepoProvider != null;
    this.projectRepoProvider = projectRepoProvider;
    assert projectImageLoaderProvider != null;
    this.projectImageLoaderProvider = projectImageLoaderProvider;
    assert purchaseManagerProvider != null;
    this.purchaseManagerProvider = purchaseManagerProvider;
    assert configProvider != null;
    this.configProvider = configProvider;
    assert baseUrlProvider != null;
    this.baseUrlProvider = baseUrlProvider;
  }

  @Override
  public CategoryListPresenter get() {  
    return new CategoryListPresenter(workSchedulerProvider.get(), mainSchedulerProvider.get(), datastoreProvider.get(), projectRepoProvider.get(), projectImageLoaderProvider.get(), purchaseManagerProvider.get(), configProvider.get(), baseUrlProvider.get());
  }

  public static Factory<CategoryListPresenter> create(Provider<Scheduler> workSchedulerProvider, Provider<Scheduler> mainSchedulerProvider, Provider<BooksDatastore> datastoreProvider, Provider<ProjectDatastore> projectRepoProvider, Provider<ProjectImageLoader> projectImageLoaderProvider, Provider<PurchaseManager> purchaseManagerProvider, Provider<Config> configProvider, Provider<String> baseUrlProvider) {  
    return new CategoryListPresenter_Factory(workSchedulerProvider, mainSchedulerProvider, datastoreProvider, projectRepoProvider, projectImageLoaderProvider, purchaseManagerProvider, configProvider, baseUrlProvider);
  }
}
