// Stands in for the AppLovin SDK (com.applovin:applovin-sdk), which no reachable registry serves.
// Only the members that the copied com.applovin.impl classes use; it reaches no ad network and
// shows or pays nothing.
// The timers of the older classes.
package com.applovin.impl.sdk.stats;

public class g {
  public static final g b = new g("start");
  public static final g d = new g("load");

  public final String a;

  public g(String name) {
    this.a = name;
  }
}
