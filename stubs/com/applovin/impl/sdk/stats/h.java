// Stands in for the AppLovin SDK (com.applovin:applovin-sdk), which no reachable registry serves.
// Only the members that the copied com.applovin.impl classes use; it reaches no ad network and
// shows or pays nothing.
package com.applovin.impl.sdk.stats;

public class h {
  /** Elapsed time of that timer, in milliseconds: no timer runs, so 0. */
  public long a(g timer) {
    return 0L;
  }
}
