// Stands in for the AppLovin SDK (com.applovin:applovin-sdk), which no reachable registry serves.
// Only the members that the copied com.applovin.impl classes use; it reaches no ad network and
// shows or pays nothing.
package com.applovin.impl.sdk.utils;

import android.content.Context;
import android.security.NetworkSecurityPolicy;

import com.applovin.impl.sdk.k;

import org.json.JSONObject;

public class h {
  /** Verbose logging: never on. */
  public static boolean a(Context context) {
    return false;
  }

  /** Whether cleartext traffic is permitted, to that host or (null) at all. */
  public static boolean a(String host) {
    NetworkSecurityPolicy policy = NetworkSecurityPolicy.getInstance();
    return host == null ? policy.isCleartextTrafficPermitted() : policy.isCleartextTrafficPermitted(host);
  }

  /** The endpoint URL with that path. */
  public static String a(String endpoint, String path, k sdk) {
    return (endpoint == null ? "" : endpoint) + path;
  }

  /** Applies a server response: nothing is applied. */
  public static void d(JSONObject response, k sdk) {
  }
}
