// Stands in for the AppLovin SDK (com.applovin:applovin-sdk), which no reachable registry serves.
// Only the members that the copied com.applovin.impl classes use; it reaches no ad network and
// shows or pays nothing.
package com.applovin.impl.sdk.utils;

import android.content.Context;

import java.util.Map;

public class q {
  /** Test mode: never on. */
  public static boolean e(Context context) {
    return false;
  }

  /** Whether a class of that name can be loaded. */
  public static boolean e(String className) {
    if (className == null || className.isEmpty()) return false;
    try {
      Class.forName(className);
      return true;
    } catch (Throwable th) {
      return false;
    }
  }

  /** Puts the value only when it is a non-empty string. */
  public static void a(String key, String value, Map<String, String> map) {
    if (value != null && !value.isEmpty()) map.put(key, value);
  }
}
