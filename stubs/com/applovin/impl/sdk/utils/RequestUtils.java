// Stands in for the AppLovin SDK (com.applovin:applovin-sdk), which no reachable registry serves.
// Only the members that the copied com.applovin.impl classes use; it reaches no ad network and
// shows or pays nothing.
package com.applovin.impl.sdk.utils;

import com.applovin.impl.sdk.Sdk;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public final class RequestUtils {
  private RequestUtils() {
  }

  public static String getEndpointUrl(String path, Sdk sdk) {
    return path;
  }

  public static String getBackupEndpointUrl(String path, Sdk sdk) {
    return path;
  }

  public static Map<String, String> buildParameters(Sdk sdk) {
    return new HashMap<>();
  }

  /** Responses change nothing. */
  public static void updateFromResult(JSONObject result, Sdk sdk) {
  }

  public static void updateSettings(JSONObject response, Sdk sdk) {
  }

  public static void updateVariables(JSONObject response, Sdk sdk) {
  }
}
