// Stands in for the AppLovin SDK (com.applovin:applovin-sdk), which no reachable registry serves.
// Only the members that the copied com.applovin.impl classes use; it reaches no ad network and
// shows or pays nothing.
package com.applovin.mediation;

public final class MaxAdFormat {
  public static final MaxAdFormat BANNER = new MaxAdFormat("BANNER");
  public static final MaxAdFormat INTERSTITIAL = new MaxAdFormat("INTER");
  public static final MaxAdFormat REWARDED = new MaxAdFormat("REWARDED");

  private final String label;

  private MaxAdFormat(String label) {
    this.label = label;
  }

  public String getLabel() {
    return label;
  }
}
