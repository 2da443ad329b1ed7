/*
 * Sets the edit navigator and view model factory fields of a TabletBrushPickerFragment from their
 * providers, for Dagger members injection. Unlike the phone picker's injector, it takes no
 * subscription repository. create and the constructor only store the two providers.
 */
package com.tornelix.pigment.features.editor.tools.brushpicker.tablet;

import android.arch.lifecycle.ViewModelProvider;

import com.tornelix.pigment.features.editor.EditNavigator;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class TabletBrushPickerFragment_MembersInjector
    implements MembersInjector<TabletBrushPickerFragment> {
  private final Provider<EditNavigator> navigatorProvider;

  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  public TabletBrushPickerFragment_MembersInjector(
      Provider<EditNavigator> navigatorProvider,
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
    this.navigatorProvider = navigatorProvider;
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  @Override
  public void injectMembers(TabletBrushPickerFragment instance) {
    // Rejects a null fragment before either provider is read.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Navigator is assigned before the factory; if the factory provider throws, the navigator
    // field keeps its new value.
    instance.navigator = navigatorProvider.get();
    instance.viewModelFactory = viewModelFactoryProvider.get();
  }

  public static MembersInjector<TabletBrushPickerFragment> create(
      Provider<EditNavigator> navigatorProvider,
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
    return new TabletBrushPickerFragment_MembersInjector(navigatorProvider, viewModelFactoryProvider);
  }
}
