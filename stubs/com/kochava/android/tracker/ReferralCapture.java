// Stand-in for Kochava's ReferralCapture (the Kochava tracker SDK is not served by any registry):
// an attribution service, so it records and sends nothing.
package com.kochava.android.tracker;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class ReferralCapture extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        // Nothing is captured.
    }
}
