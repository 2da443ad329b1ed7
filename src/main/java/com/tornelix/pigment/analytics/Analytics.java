package com.tornelix.pigment.analytics;

import android.content.Context;
import android.content.Intent;

/**
 * This interface abstracts the work of analytics.
 */
public interface Analytics {
  /**
   * Track an event.
   */
  void trackEvent(Event event);

  /**
   * Set user property.
   */
  void setUserProperties(UserProperty... userProperties);

  /**
   * Takes a Context and Intent, matching the arguments a BroadcastReceiver gets in onReceive.
   */
  void trackInstall(Context context, Intent intent);
}
