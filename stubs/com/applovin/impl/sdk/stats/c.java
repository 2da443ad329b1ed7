// Stands in for the AppLovin SDK (com.applovin:applovin-sdk), which no reachable registry serves.
// Only the members that the copied com.applovin.impl classes use; it reaches no ad network and
// shows or pays nothing.
// The stats of the older classes: kept in memory per ad, never sent.
package com.applovin.impl.sdk.stats;

import com.applovin.impl.sdk.AppLovinAdBase;
import com.applovin.impl.sdk.k;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class c {
  public final k a_3;
  /** Lock for the stats. */
  public final Object c = new Object();
  private final Map<AppLovinAdBase, a> byAd = new HashMap<>();

  public c(k sdk) {
    this.a_3 = sdk;
  }

  /** The stats of that ad. */
  public a b(AppLovinAdBase ad) {
    synchronized (c) {
      a stats = byAd.get(ad);
      if (stats == null) {
        stats = new a(a_3);
        byAd.put(ad, stats);
      }
      return stats;
    }
  }

  public static class a {
    public final k a;
    public final JSONObject b = new JSONObject();

    public a(k sdk) {
      this.a = sdk;
    }
  }

  /** Collects values for one ad; a() stores them. */
  public class b {
    private final AppLovinAdBase ad;
    private final Map<com.applovin.impl.sdk.stats.b, Long> values = new HashMap<>();

    public b(AppLovinAdBase ad, c manager) {
      this.ad = ad;
    }

    public void a(com.applovin.impl.sdk.stats.b event, long value) {
      values.put(event, value);
    }

    public void a() {
      synchronized (c) {
        a stats = c.this.b(ad);
        for (Map.Entry<com.applovin.impl.sdk.stats.b, Long> e : values.entrySet()) {
          try {
            stats.b.put(e.getKey().E, e.getValue());
          } catch (org.json.JSONException ignored) {
            // a key is never null
          }
        }
        values.clear();
      }
    }
  }
}
