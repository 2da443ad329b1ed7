// Stands in for the AppLovin SDK (com.applovin:applovin-sdk), which no reachable registry serves.
// Only the members that the copied com.applovin.impl classes use; it reaches no ad network and
// shows or pays nothing.
// A mediation adapter wrapper; no adapter is ever loaded.
package com.applovin.impl.mediation;

import com.applovin.impl.sdk.k;
import com.applovin.mediation.adapter.MaxAdapter;

public class j {
  public final k.Logger c = new k.Logger();
  /** The adapter; null once disabled. */
  public MaxAdapter g;
  /** Why it was disabled, or null. */
  public String h;

  public j(MaxAdapter adapter) {
    this.g = adapter;
  }

  /** Disables the wrapper. */
  public void a(String reason) {
    this.h = reason;
    this.g = null;
  }
}
