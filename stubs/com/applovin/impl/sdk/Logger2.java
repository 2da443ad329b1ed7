// Stands in for the AppLovin SDK (com.applovin:applovin-sdk), which no reachable registry serves.
// Only the members that the copied com.applovin.impl classes use; it reaches no ad network and
// shows or pays nothing.
package com.applovin.impl.sdk;

import android.util.Log;

public class Logger2 {
  public void error(String tag, Boolean showToUser, String message, Throwable th) {
    Log.e(tag, message, th);
  }

  public void info(String tag, String message, Throwable th) {
    Log.i(tag, message, th);
  }

  public void debug(String tag, String message) {
    Log.d(tag, message);
  }

  public void verbose(String tag, String message) {
    Log.v(tag, message);
  }

  public void warning(String tag, String message) {
    Log.w(tag, message);
  }
}
