/*
 * Populates three fields of an already created FeaturedFragment: a view-model factory, a Glide
 * RequestManager and app schedulers. Nothing arrives through a constructor, so the fragment must
 * be injected before any of these fields are used. Each call reads all three providers again.
 */
package com.tornelix.pigment.features.home.featured;

import android.arch.lifecycle.ViewModelProvider;

import com.bumptech.glide.RequestManager;
import com.tornelix.pigment.util.AppSchedulers;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class FeaturedFragment_MembersInjector implements MembersInjector<FeaturedFragment> {
  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  private final Provider<RequestManager> glideProvider;

  private final Provider<AppSchedulers> schedulersProvider;

  public FeaturedFragment_MembersInjector(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<RequestManager> glideProvider,
      Provider<AppSchedulers> schedulersProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
    this.glideProvider = glideProvider;
    this.schedulersProvider = schedulersProvider;
  }

  @Override
  public void injectMembers(FeaturedFragment instance) {
    // Rejecting null first means no provider is touched when the target is missing.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The view-model factory is assigned before glide and schedulers, so if a later provider
    // throws, the fields after it stay unset.
    instance.viewModelFactory = viewModelFactoryProvider.get();
    instance.glide = glideProvider.get();
    instance.schedulers = schedulersProvider.get();
  }

  public static MembersInjector<FeaturedFragment> create(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<RequestManager> glideProvider,
      Provider<AppSchedulers> schedulersProvider) {
    return new FeaturedFragment_MembersInjector(
        viewModelFactoryProvider, glideProvider, schedulersProvider);
  }
}
