// Stands in for the AppLovin SDK (com.applovin:applovin-sdk), which no reachable registry serves.
// Only the members that the copied com.applovin.impl classes use; it reaches no ad network and
// shows or pays nothing.
package com.applovin.impl.sdk.utils;

import android.content.Context;

public class c {
  /** What the manifest declares; nothing is read, so every field is 0. */
  public int d;

  public static c a(Context context) {
    return new c();
  }
}
