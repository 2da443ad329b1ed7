/*
 * Handles the install-referrer broadcast by first trying to inject itself from the app component,
 * then handing the same context and intent on to the measurement receiver and to ReferralCapture.
 */
package com.tornelix.pigment.data;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.google.android.gms.measurement.AppMeasurementInstallReferrerReceiver;
import com.kochava.android.tracker.ReferralCapture;
import com.tornelix.pigment.injection.AppComponent;
import com.tornelix.pigment.util.AppUtils;

public final class InstallReferrerReceiver extends BroadcastReceiver {

  /**
   * Set only through component.inject in onReceive; it stays null when no component is found, and
   * onReceive itself never reads it.
   */
  public AnalyticsManager analytics;

  @Override public void onReceive(Context context, Intent intent) {
    // A null context skips the lookup and injection, yet the two receivers below are still called
    // with that same null context.
    AppComponent component = context != null ? (AppComponent) AppUtils.component(context) : null;
    if (component != null) {
      component.inject(this);
    }

    // Send to both Google and Kochava
    new AppMeasurementInstallReferrerReceiver().onReceive(context, intent);
    new ReferralCapture().onReceive(context, intent);

  }
}
