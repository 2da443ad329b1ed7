// Stands in for the AppLovin SDK (com.applovin:applovin-sdk), which no reachable registry serves.
// Only the members that the copied com.applovin.impl classes use; it reaches no ad network and
// shows or pays nothing.
package com.applovin.impl.mediation.debugger.ui.b;

public class b {
  /** A network row's network. */
  public static class b_2 {
  }
}
