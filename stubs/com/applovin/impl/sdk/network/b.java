// Stands in for the AppLovin SDK (com.applovin:applovin-sdk), which no reachable registry serves.
// Only the members that the copied com.applovin.impl classes use; it reaches no ad network and
// shows or pays nothing.
// A request of the older classes; it is never sent (see com.applovin.impl.sdk.d.y).
package com.applovin.impl.sdk.network;

import com.applovin.impl.sdk.k;

import java.util.Map;

import org.json.JSONObject;

public class b<T> {
  public final a<T> a;

  public b(a<T> builder) {
    this.a = builder;
  }

  public static class a<T> {
    /** HTTP method. */
    public String a;
    /** Endpoint and backup endpoint. */
    public String b_3;
    public String c;
    /** Query parameters. */
    public Map<String, String> d;
    /** Body. */
    public JSONObject f;
    /** Empty response. */
    public T g;
    /** Timeout in seconds. */
    public int j;

    public a(k sdk) {
    }
  }
}
