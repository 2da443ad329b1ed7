// Stands in for the AppLovin SDK (com.applovin:applovin-sdk), which no reachable registry serves.
// Only the members that the copied com.applovin.impl classes use; it reaches no ad network and
// shows or pays nothing.
package com.applovin.sdk;

public final class AppLovinAdType {
  public static final AppLovinAdType REGULAR = new AppLovinAdType("REGULAR");
  public static final AppLovinAdType INCENTIVIZED = new AppLovinAdType("VIDEOA");

  private final String label;

  private AppLovinAdType(String label) {
    this.label = label;
  }

  public String getLabel() {
    return label;
  }

  /** INCENTIVIZED for its label, REGULAR for anything else. */
  public static AppLovinAdType fromString(String label) {
    return INCENTIVIZED.label.equalsIgnoreCase(label) ? INCENTIVIZED : REGULAR;
  }
}
