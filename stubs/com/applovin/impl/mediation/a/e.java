// Stands in for the AppLovin SDK (com.applovin:applovin-sdk), which no reachable registry serves.
// Only the members that the copied com.applovin.impl classes use; it reaches no ad network and
// shows or pays nothing.
// A mediation spec: the ad object and its parameters.
package com.applovin.impl.mediation.a;

import com.applovin.impl.sdk.k;

import org.json.JSONObject;

public class e {
  public final k b;
  private final JSONObject adObject;
  private final JSONObject parameters;

  public e(JSONObject adObject, JSONObject parameters, k sdk) {
    this.adObject = adObject;
    this.parameters = parameters;
    this.b = sdk;
  }

  public JSONObject E() {
    return adObject;
  }

  public JSONObject D() {
    return parameters;
  }

  /** An int of the ad object, else of the parameters, else the default. */
  public int b(String key, int defaultValue) {
    if (adObject != null && adObject.has(key)) return adObject.optInt(key, defaultValue);
    if (parameters != null && parameters.has(key)) return parameters.optInt(key, defaultValue);
    return defaultValue;
  }
}
