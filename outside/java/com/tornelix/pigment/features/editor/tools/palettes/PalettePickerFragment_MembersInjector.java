/*
 * Sets the view model factory field of an existing PalettePickerFragment from a provider, for
 * Dagger members injection. The provider is captured by the constructor or by create, and each
 * injectMembers call reads it once.
 */
package com.tornelix.pigment.features.editor.tools.palettes;

import android.arch.lifecycle.ViewModelProvider;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PalettePickerFragment_MembersInjector
    implements MembersInjector<PalettePickerFragment> {
  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  public PalettePickerFragment_MembersInjector(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  @Override
  public void injectMembers(PalettePickerFragment instance) {
    // Turns a null fragment into an immediate NullPointerException with a plain message, instead
    // of a failure at the field write.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.viewModelFactory = viewModelFactoryProvider.get();
  }

  public static MembersInjector<PalettePickerFragment> create(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
    return new PalettePickerFragment_MembersInjector(viewModelFactoryProvider);
  }
}
