// Stands in for the AppLovin SDK (com.applovin:applovin-sdk), which no reachable registry serves.
// Only the members that the copied com.applovin.impl classes use; it reaches no ad network and
// shows or pays nothing.
package com.applovin.impl.sdk.ad;

import org.json.JSONObject;

public class g {
  public final JSONObject a = new JSONObject();

  public String getStringFromAdObject(String key, String defaultValue) {
    return a.optString(key, defaultValue);
  }
}
