// Stand-in for Google's AppMeasurementInstallReferrerReceiver (play-services-measurement, part of
// Firebase Analytics, is not served by any registry): an analytics service, so it sends nothing.
package com.google.android.gms.measurement;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public final class AppMeasurementInstallReferrerReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        // The install referrer is not reported anywhere.
    }
}
