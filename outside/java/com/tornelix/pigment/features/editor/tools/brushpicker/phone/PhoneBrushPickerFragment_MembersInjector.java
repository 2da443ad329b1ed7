/*
 * Fills three fields of an existing PhoneBrushPickerFragment for Dagger members injection, each
 * from its own provider: the edit navigator, the subscription repository and the view model
 * factory. The providers are fixed at construction or through create. injectMembers must run on a
 * non-null fragment before the fragment uses those fields, and each call asks every provider
 * again.
 */
package com.tornelix.pigment.features.editor.tools.brushpicker.phone;

import android.arch.lifecycle.ViewModelProvider;

import com.tornelix.pigment.data.repository.SubscriptionRepository;
import com.tornelix.pigment.features.editor.EditNavigator;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PhoneBrushPickerFragment_MembersInjector
    implements MembersInjector<PhoneBrushPickerFragment> {
  private final Provider<EditNavigator> navigatorProvider;

  private final Provider<SubscriptionRepository> subscriptionRepoProvider;

  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  public PhoneBrushPickerFragment_MembersInjector(
      Provider<EditNavigator> navigatorProvider,
      Provider<SubscriptionRepository> subscriptionRepoProvider,
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
    this.navigatorProvider = navigatorProvider;
    this.subscriptionRepoProvider = subscriptionRepoProvider;
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  @Override
  public void injectMembers(PhoneBrushPickerFragment instance) {
    // Throws before any provider is read, so a null fragment leaves all three providers untouched.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Fields are set one at a time in this order; if a later provider throws, the fields already
    // assigned keep their new values.
    instance.navigator = navigatorProvider.get();
    instance.subscriptionRepo = subscriptionRepoProvider.get();
    instance.viewModelFactory = viewModelFactoryProvider.get();
  }

  public static MembersInjector<PhoneBrushPickerFragment> create(
      Provider<EditNavigator> navigatorProvider,
      Provider<SubscriptionRepository> subscriptionRepoProvider,
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
    return new PhoneBrushPickerFragment_MembersInjector(
        navigatorProvider, subscriptionRepoProvider, viewModelFactoryProvider);
  }
}
