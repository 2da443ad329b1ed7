// Stands in for the AppLovin SDK (com.applovin:applovin-sdk), which no reachable registry serves.
// Only the members that the copied com.applovin.impl classes use; it reaches no ad network and
// shows or pays nothing.
// Advertising info: none is read.
package com.applovin.impl.sdk.l;

public class a {
  /** Do not track. */
  public boolean a;
  /** The advertising id. */
  public String b;
}
