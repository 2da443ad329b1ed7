/*
 * Assigns the analytics field of an InstallReferrerReceiver from the stored AnalyticsManager
 * provider, asking the provider once per injectMembers call.
 */
package com.tornelix.pigment.data;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class InstallReferrerReceiver_MembersInjector
    implements MembersInjector<InstallReferrerReceiver> {
  private final Provider<AnalyticsManager> analyticsProvider;

  public InstallReferrerReceiver_MembersInjector(Provider<AnalyticsManager> analyticsProvider) {
    this.analyticsProvider = analyticsProvider;
  }

  public static MembersInjector<InstallReferrerReceiver> create(
      Provider<AnalyticsManager> analyticsProvider) {
    return new InstallReferrerReceiver_MembersInjector(analyticsProvider);
  }

  @Override
  public void injectMembers(InstallReferrerReceiver instance) {
    // A null receiver fails here with an explicit message before the provider is touched.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Writes the field directly, which compiles only while analytics stays non-private.
    instance.analytics = analyticsProvider.get();
  }
}
