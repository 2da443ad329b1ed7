/*
 * Fills the presenter, image loader and base URL fields of an already constructed CategoryListView
 * from three providers that the constructor or create stores. Nothing is fetched until
 * injectMembers runs on a view instance.
 */
package com.tornelix.pigment.features.home.library;

import com.tornelix.pigment.loader.ProjectImageLoader;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CategoryListView_MembersInjector implements MembersInjector<CategoryListView> {
  private final Provider<CategoryListContract.Presenter> presenterProvider;
  private final Provider<ProjectImageLoader> projectImageLoaderProvider;
  private final Provider<String> baseUrlProvider;

  public CategoryListView_MembersInjector(Provider<CategoryListContract.Presenter> presenterProvider, Provider<ProjectImageLoader> projectImageLoaderProvider, Provider<String> baseUrlProvider) {  
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
    assert projectImageLoaderProvider != null;
    this.projectImageLoaderProvider = projectImageLoaderProvider;
    assert baseUrlProvider != null;
    this.baseUrlProvider = baseUrlProvider;
  }

  public static MembersInjector<CategoryListView> create(Provider<CategoryListContract.Presenter> presenterProvider, Provider<ProjectImageLoader> projectImageLoaderProvider, Provider<String> baseUrlProvider) {  
    return new CategoryListView_MembersInjector(presenterProvider, projectImageLoaderProvider, baseUrlProvider);
  }

  @Override
  public void injectMembers(CategoryListView instance) {  
    // A null view is rejected before any provider is asked, so no value is fetched for it.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }  

    // Each call asks the providers again, so whether two views share one presenter depends on how
    // that provider is bound.
    instance.presenter = presenterProvider.get();
    instance.projectImageLoader = projectImageLoaderProvider.get();
    instance.baseUrl = baseUrlProvider.get();
  }
}
