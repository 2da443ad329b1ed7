// Stands in for the AppLovin SDK (com.applovin:applovin-sdk), which no reachable registry serves.
// Only the members that the copied com.applovin.impl classes use; it reaches no ad network and
// shows or pays nothing.
package com.applovin.impl.sdk.utils;

public class n {
  public static boolean b(String s) {
    return s != null && !s.isEmpty();
  }

  /** The string, or "" for null. */
  public static String e(String s) {
    return s == null ? "" : s;
  }
}
