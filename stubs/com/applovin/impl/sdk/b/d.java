// Stands in for the AppLovin SDK (com.applovin:applovin-sdk), which no reachable registry serves.
// Only the members that the copied com.applovin.impl classes use; it reaches no ad network and
// shows or pays nothing.
// The stored values of the older classes; nothing is stored, so k answers each default.
package com.applovin.impl.sdk.b;

public class d<T> {
  public static final d<String> y = new d<>("persisted_data", "");

  /** The key's name. */
  public final String a;
  /** The default value. */
  public final T b;

  public d(String name, T defaultValue) {
    this.a = name;
    this.b = defaultValue;
  }
}
