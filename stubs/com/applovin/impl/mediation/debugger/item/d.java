// Stands in for the AppLovin SDK (com.applovin:applovin-sdk), which no reachable registry serves.
// Only the members that the copied com.applovin.impl classes use; it reaches no ad network and
// shows or pays nothing.
// A mediated network as the debugger shows it.
package com.applovin.impl.mediation.debugger.item;

public class d {
  public final String a;

  public d(String name) {
    this.a = name;
  }
}
