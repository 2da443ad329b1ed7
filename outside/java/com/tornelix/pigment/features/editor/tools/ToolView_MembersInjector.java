/*
 * Sets the analytics manager field on an existing ToolView from a provider, for Dagger members
 * injection; create and the constructor only store the provider, and each injectMembers call asks
 * it for a value again.
 */
package com.tornelix.pigment.features.editor.tools;

import com.tornelix.pigment.data.AnalyticsManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ToolView_MembersInjector implements MembersInjector<ToolView> {
  private final Provider<AnalyticsManager> analyticsManagerProvider;

  public ToolView_MembersInjector(Provider<AnalyticsManager> analyticsManagerProvider) {
    this.analyticsManagerProvider = analyticsManagerProvider;
  }

  public static MembersInjector<ToolView> create(
      Provider<AnalyticsManager> analyticsManagerProvider) {
    return new ToolView_MembersInjector(analyticsManagerProvider);
  }

  @Override
  public void injectMembers(ToolView instance) {
    // A null target fails at once with a NullPointerException, before the provider is read.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.analyticsManager = analyticsManagerProvider.get();
  }
}
