// Stands in for the AppLovin SDK (com.applovin:applovin-sdk), which no reachable registry serves.
// Only the members that the copied com.applovin.impl classes use; it reaches no ad network and
// shows or pays nothing.
// The stats events of the older classes.
package com.applovin.impl.sdk.stats;

public class b {
  public static final b a = new b("ad_source", "as");
  public static final b b = new b("cache_time", "ct");
  public static final b c = new b("fetch_latency", "fl");
  public static final b d = new b("fetch_response_size", "frs");
  public static final b g = new b("time_since_ad_created", "tac");
  public static final b h = new b("time_since_sdk_init", "tsi");
  public static final b i = new b("timer_load", "tl");
  public static final b j = new b("timer_start", "ts");
  public static final b m = new b("time_to_show", "tts");
  public static final b p = new b("verbose_logging", "vl");
  public static final b t = new b("time_to_ready", "ttr");
  public static final b x = new b("multi_window", "mw");

  /** The long and the short key. */
  public final String E;
  public final String F;

  public b(String key, String shortKey) {
    this.E = key;
    this.F = shortKey;
  }
}
