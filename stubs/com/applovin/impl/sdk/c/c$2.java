// Stands in for the AppLovin SDK (com.applovin:applovin-sdk), which no reachable registry serves.
// Only the members that the copied com.applovin.impl classes use; it reaches no ad network and
// shows or pays nothing.
// Saves the stats of the older classes: nothing is saved.
package com.applovin.impl.sdk.c;

public class c$2 implements Runnable {
  public final com.applovin.impl.sdk.stats.c a;

  public c$2(com.applovin.impl.sdk.stats.c stats) {
    this.a = stats;
  }

  @Override
  public void run() {
  }
}
