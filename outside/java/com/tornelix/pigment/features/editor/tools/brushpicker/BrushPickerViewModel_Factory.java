/*
 * Builds a BrushPickerViewModel for Dagger. get reads one brush repository and one subscription
 * repository from the providers and passes them to the constructor. It then runs the members
 * injector over the new object before returning it. The factory caches nothing, so every get call
 * builds a new view model. create is a static shorthand for the constructor.
 */
package com.tornelix.pigment.features.editor.tools.brushpicker;

import com.tornelix.pigment.data.repository.SubscriptionRepository;
import com.tornelix.pigment.features.editor.brushes.BrushRepository;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class BrushPickerViewModel_Factory implements Factory<BrushPickerViewModel> {
  private final MembersInjector<BrushPickerViewModel> brushPickerViewModelMembersInjector;

  private final Provider<BrushRepository> brushRepoProvider;

  private final Provider<SubscriptionRepository> subscriptionRepoProvider;

  public BrushPickerViewModel_Factory(
      MembersInjector<BrushPickerViewModel> brushPickerViewModelMembersInjector,
      Provider<BrushRepository> brushRepoProvider,
      Provider<SubscriptionRepository> subscriptionRepoProvider) {
    this.brushPickerViewModelMembersInjector = brushPickerViewModelMembersInjector;
    this.brushRepoProvider = brushRepoProvider;
    this.subscriptionRepoProvider = subscriptionRepoProvider;
  }

  @Override
  public BrushPickerViewModel get() {
    // Constructor arguments are fetched brush repository first, then subscription repository.
    // Field injection happens only after construction, so injected fields are still unset while
    // the constructor runs.
    return MembersInjectors.injectMembers(
        brushPickerViewModelMembersInjector,
        new BrushPickerViewModel(brushRepoProvider.get(), subscriptionRepoProvider.get()));
  }

  public static Factory<BrushPickerViewModel> create(
      MembersInjector<BrushPickerViewModel> brushPickerViewModelMembersInjector,
      Provider<BrushRepository> brushRepoProvider,
      Provider<SubscriptionRepository> subscriptionRepoProvider) {
    return new BrushPickerViewModel_Factory(
        brushPickerViewModelMembersInjector, brushRepoProvider, subscriptionRepoProvider);
  }
}
