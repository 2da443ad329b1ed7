// Stands in for the AppLovin SDK (com.applovin:applovin-sdk), which no reachable registry serves.
// Only the members that the copied com.applovin.impl classes use; it reaches no ad network and
// shows or pays nothing.
package com.applovin.impl.sdk;

import android.app.Application;

import java.util.ArrayList;
import java.util.List;

public class a_2 {
  /** The activity lifecycle callbacks that are registered. */
  public final List<Application.ActivityLifecycleCallbacks> a = new ArrayList<>();
}
