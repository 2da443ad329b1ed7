// Stands in for the AppLovin SDK (com.applovin:applovin-sdk), which no reachable registry serves.
// Only the members that the copied com.applovin.impl classes use; it reaches no ad network and
// shows or pays nothing.
// A mediated ad spec with its adapter wrapper.
package com.applovin.impl.mediation.a;

import com.applovin.impl.mediation.j;
import com.applovin.impl.sdk.k;

import org.json.JSONObject;

public abstract class a extends e {
  /** The adapter wrapper, or null. */
  public final j a;

  public a(JSONObject adObject, JSONObject parameters, j wrapper, k sdk) {
    super(adObject, parameters, sdk);
    this.a = wrapper;
  }

  /** A copy with that wrapper. */
  public abstract a a(j wrapper);
}
