// Stands in for the AppLovin SDK (com.applovin:applovin-sdk), which no reachable registry serves.
// Only the members that the copied com.applovin.impl classes use; it reaches no ad network and
// shows or pays nothing.
// The views of one debugger list row and the item it shows.
package com.applovin.impl.mediation.debugger.item;

import android.widget.ImageView;
import android.widget.TextView;

public class b {
  public TextView a;
  public TextView b;
  public ImageView c;
  public ImageView d;
  public c e;
}
