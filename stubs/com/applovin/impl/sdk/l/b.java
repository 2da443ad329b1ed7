// Stands in for the AppLovin SDK (com.applovin:applovin-sdk), which no reachable registry serves.
// Only the members that the copied com.applovin.impl classes use; it reaches no ad network and
// shows or pays nothing.
// App info: every field stays at its default.
package com.applovin.impl.sdk.l;

public class b {
  public String a;
  public String b;
  public String c;
  public String d;
  public boolean e;
  public boolean f;
  public boolean g;
  public boolean h;
}
