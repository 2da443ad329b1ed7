/*
 * Fills in the tool view's analytics manager field from a provider after the view has been
 * constructed, rather than through a constructor.
 */
package com.tornelix.pigment.views;

import com.tornelix.pigment.data.AnalyticsManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ToolView_MembersInjector implements MembersInjector<ToolView> {
  private final Provider<AnalyticsManager> analyticsManagerProvider;

  public ToolView_MembersInjector(Provider<AnalyticsManager> analyticsManagerProvider) {  
    this.analyticsManagerProvider = analyticsManagerProvider;
  }

  @Override
  public void injectMembers(ToolView instance) {  
    // A null view is rejected up front.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The field is written directly, so it cannot be private in the view.
    instance.analyticsManager = analyticsManagerProvider.get();  
  }

  public static MembersInjector<ToolView> create(Provider<AnalyticsManager> analyticsManagerProvider) {
    return new ToolView_MembersInjector(analyticsManagerProvider);
  }
}
