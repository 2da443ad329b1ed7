// Stand-in for the Kochava tracker SDK (com.kochava.android.tracker), which no registry serves: an attribution and
// analytics service, so it records and sends nothing. Only the members the app calls.
package com.kochava.android.tracker;

import android.content.Context;

public class Feature {

  public Feature(Context context, String appGuid) {
  }

  public static void enableDebug(boolean enabled) {
  }

  /** A standard event (purchase, ...): sent nowhere. */
  public void eventStandard(EventParameters parameters) {
  }

  /** A custom event with its payload: sent nowhere. */
  public void event(String eventName, String eventData) {
  }
}
