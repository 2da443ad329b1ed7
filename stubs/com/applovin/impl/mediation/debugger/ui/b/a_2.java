// Stands in for the AppLovin SDK (com.applovin:applovin-sdk), which no reachable registry serves.
// Only the members that the copied com.applovin.impl classes use; it reaches no ad network and
// shows or pays nothing.
// The debugger's network activity.
package com.applovin.impl.mediation.debugger.ui.b;

import android.app.Activity;

import com.applovin.impl.mediation.debugger.item.d;

public class a_2 extends Activity {
  public d a;

  public void setNetwork(d network) {
    this.a = network;
  }
}
