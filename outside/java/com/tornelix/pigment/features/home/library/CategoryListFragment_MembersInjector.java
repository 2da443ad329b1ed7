/*
 * Sets the three injectable fields of an already constructed CategoryListFragment from stored
 * providers, as a Dagger MembersInjector. create builds the injector once, and injectMembers can
 * then run on any number of fragment instances. Every call asks each provider for a fresh value,
 * so whether the fragments share an instance depends on how each provider is scoped.
 */
package com.tornelix.pigment.features.home.library;

import android.arch.lifecycle.ViewModelProvider;

import com.tornelix.pigment.loader.ProjectImageLoader;
import com.tornelix.pigment.util.AppSchedulers;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CategoryListFragment_MembersInjector implements MembersInjector<CategoryListFragment> {
  private final Provider<ProjectImageLoader> projectImageLoaderProvider;

  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  private final Provider<AppSchedulers> schedulersProvider;

  /**
   * The argument order here must match create, which forwards its parameters positionally.
   */
  public CategoryListFragment_MembersInjector(
      Provider<ProjectImageLoader> projectImageLoaderProvider,
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<AppSchedulers> schedulersProvider) {
    this.projectImageLoaderProvider = projectImageLoaderProvider;
    this.viewModelFactoryProvider = viewModelFactoryProvider;
    this.schedulersProvider = schedulersProvider;
  }

  public static MembersInjector<CategoryListFragment> create(
      Provider<ProjectImageLoader> projectImageLoaderProvider,
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<AppSchedulers> schedulersProvider) {
    return new CategoryListFragment_MembersInjector(
        projectImageLoaderProvider, viewModelFactoryProvider, schedulersProvider);
  }

  @Override
  public void injectMembers(CategoryListFragment instance) {
    // Rejecting null before any provider is queried means a failed call leaves no half-initialised
    // instance and triggers no provider side effects.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Fields are written directly, so the fragment's fields must not be private.
    instance.projectImageLoader = projectImageLoaderProvider.get();
    instance.viewModelFactory = viewModelFactoryProvider.get();
    instance.schedulers = schedulersProvider.get();
  }
}
