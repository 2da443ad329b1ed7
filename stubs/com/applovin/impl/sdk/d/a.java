// Stands in for the AppLovin SDK (com.applovin:applovin-sdk), which no reachable registry serves.
// Only the members that the copied com.applovin.impl classes use; it reaches no ad network and
// shows or pays nothing.
// Base of the older classes' tasks.
package com.applovin.impl.sdk.d;

import com.applovin.impl.sdk.k;

public abstract class a implements Runnable {
  /** Tag for log messages. */
  public final String a_3;
  public final k b_3;
  public final k.Logger c_3 = new k.Logger();
  public final boolean d;

  public a(String tag, k sdk, boolean isBackground) {
    this.a_3 = tag;
    this.b_3 = sdk;
    this.d = isBackground;
  }
}
