/*
 * Holds the Activity, the k object, the last shown AlertDialog and the listener that the b$2, b$3
 * and b$4 runnables use. a() dismisses the stored dialog on the Activity's UI thread. d() reads it
 * on the calling thread and returns false if none was stored.
 */
package com.applovin.impl.sdk.dialog;

import android.app.Activity;
import android.app.AlertDialog;

import com.applovin.impl.sdk.k;

public class b {

    public final k a;
    public final Activity b;
    public AlertDialog c;
    public a d;


    public b(final Activity activity, final k sdk) {
        this.a = sdk;
        this.b = activity;
    }

    public void a() {
        b.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Copies c to a local so the null check and the dismiss use the same reference; c
                // is not cleared, so d() then reports the dismissed dialog's isShowing().
                final AlertDialog dialog = c;
                if (dialog != null) {
                    dialog.dismiss();
                }
            }
        });
    }

    public boolean d() {
        final AlertDialog dialog = c;
        if (dialog != null) {
            return dialog.isShowing();
        }
        return false;
    }

    /**
     * b$2 and b$3 call a() for the positive button and b() for the negative one.
     */
    public interface a {
        void a();

        void b();
    }
}
