/*
 * Fills the two injected fields of an ExportActivity, its ViewModelProvider.Factory and its Glide
 * RequestManager, by taking one value from each stored Provider when injectMembers is called.
 */
package com.tornelix.pigment.features.export;

import android.arch.lifecycle.ViewModelProvider;

import com.bumptech.glide.RequestManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ExportActivity_MembersInjector implements MembersInjector<ExportActivity> {
  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  private final Provider<RequestManager> glideProvider;

  public ExportActivity_MembersInjector(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<RequestManager> glideProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
    this.glideProvider = glideProvider;
  }

  public static MembersInjector<ExportActivity> create(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<RequestManager> glideProvider) {
    return new ExportActivity_MembersInjector(viewModelFactoryProvider, glideProvider);
  }

  @Override
  public void injectMembers(ExportActivity instance) {
    // A null target is rejected before either provider is asked for a value, so a null activity
    // triggers no provider calls.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Each injectMembers call asks both providers again, so which instances the fields get depends
    // on the providers passed in.
    instance.viewModelFactory = viewModelFactoryProvider.get();
    instance.glide = glideProvider.get();
  }
}
