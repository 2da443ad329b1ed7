/*
 * Exposes a FragmentActivity binding by passing the EditActivity from its provider to
 * EditModule.provideFragmentActivity. Code that asks only for a FragmentActivity is served from
 * that result.
 */
package com.tornelix.pigment.features.editor;

import android.support.v4.app.FragmentActivity;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class EditModule_ProvideFragmentActivityFactory implements Factory<FragmentActivity> {
  private final EditModule module;
  private final Provider<EditActivity> editActivityProvider;

  public EditModule_ProvideFragmentActivityFactory(
      EditModule module,
      Provider<EditActivity> editActivityProvider) {
    this.module = module;
    this.editActivityProvider = editActivityProvider;
  }

  /**
   * Asks the provider again on each call. A null from the module raises a NullPointerException
   * with the message below.
   */
  @Override
  public FragmentActivity get() {
    return Preconditions.checkNotNull(
        module.provideFragmentActivity(editActivityProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<FragmentActivity> create(
      EditModule module,
      Provider<EditActivity> editActivityProvider) {
    return new EditModule_ProvideFragmentActivityFactory(module, editActivityProvider);
  }
}
