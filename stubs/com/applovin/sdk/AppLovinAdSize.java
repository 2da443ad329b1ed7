// Stands in for the AppLovin SDK (com.applovin:applovin-sdk), which no reachable registry serves.
// Only the members that the copied com.applovin.impl classes use; it reaches no ad network and
// shows or pays nothing.
package com.applovin.sdk;

public final class AppLovinAdSize {
  public static final AppLovinAdSize BANNER = new AppLovinAdSize("BANNER");
  public static final AppLovinAdSize INTERSTITIAL = new AppLovinAdSize("INTER");

  private final String label;

  private AppLovinAdSize(String label) {
    this.label = label;
  }

  public String getLabel() {
    return label;
  }

  /** The size of that label, or null for an unknown one. */
  public static AppLovinAdSize fromString(String label) {
    if (BANNER.label.equalsIgnoreCase(label)) return BANNER;
    if (INTERSTITIAL.label.equalsIgnoreCase(label)) return INTERSTITIAL;
    return null;
  }
}
