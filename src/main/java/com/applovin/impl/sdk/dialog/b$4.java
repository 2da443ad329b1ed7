/*
 * Shows a non-cancelable alert whose title, body and button label come from the ad g, with
 * fallback defaults. It runs the supplied Runnable when the positive button is tapped. It has no
 * negative button, so that button is the only way to close it from inside the dialog.
 */
package com.applovin.impl.sdk.dialog;

import android.app.AlertDialog;
import android.content.DialogInterface;

import com.applovin.impl.sdk.ad.g;
import com.applovin.sdk.AppLovinSdkUtils;

/** Shows the rewarded interstitial alert; the positive button runs the given action. */
public class b$4 implements Runnable {
    public final b c;
    public final g a;
    public final Runnable b;

    public b$4(final b helper, final g ad, final Runnable runnable) {
        this.c = helper;
        this.a = ad;
        this.b = runnable;
    }

    @Override
    public void run() {
        AlertDialog.Builder builder = new AlertDialog.Builder(c.b);
        builder.setTitle(a.getStringFromAdObject("text_rewarded_inter_alert_title", "Watch a video to earn a reward!"));

        // The body defaults to an empty string, and the isValidString check then skips setMessage,
        // so the dialog shows no message at all instead of blank text.
        final String text = a.getStringFromAdObject("text_rewarded_inter_alert_body", "");
        if (AppLovinSdkUtils.isValidString(text)) {
            builder.setMessage(text);
        }

        builder.setPositiveButton(a.getStringFromAdObject("text_rewarded_inter_alert_ok_action", "OK!"), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(final DialogInterface dialog, final int which) {
                // Here b is the Runnable field, not the class b, and it runs in the click callback
                // on the UI thread.
                b.run();
            }
        });
        builder.setCancelable(false);
        c.c = builder.show();
    }
}
