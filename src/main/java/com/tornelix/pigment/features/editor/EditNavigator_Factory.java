/*
 * Builds an EditNavigator from the FragmentActivity supplied by the stored provider.
 */
package com.tornelix.pigment.features.editor;

import android.support.v4.app.FragmentActivity;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings("WeakerAccess")
public final class EditNavigator_Factory implements Factory<EditNavigator> {
  private final Provider<FragmentActivity> activityProvider;

  public EditNavigator_Factory(Provider<FragmentActivity> activityProvider) {
    this.activityProvider = activityProvider;
  }

  /**
   * Returns a new navigator on each call and reads the activity provider again, so each navigator
   * gets whatever activity that provider yields at that moment.
   */
  @Override
  public EditNavigator get() {
    return new EditNavigator(activityProvider.get());
  }

  public static Factory<EditNavigator> create(Provider<FragmentActivity> activityProvider) {
    return new EditNavigator_Factory(activityProvider);
  }
}
