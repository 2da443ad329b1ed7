/*
 * Builds and shows a non-cancelable AlertDialog on the helper's Activity, using the values a.a.a
 * returns for four keys as title, message and button labels. It stores the shown dialog in a.c, so
 * b.a() can dismiss it and b.d() can report on it. The positive button calls a.d.a() and the
 * negative calls a.d.b().
 */
package com.applovin.impl.sdk.dialog;

import android.app.AlertDialog;
import android.content.DialogInterface;

/** Shows the first confirmation dialog and passes the choice to the listener. */
public class b$2 implements Runnable {
    public final b a;

    public b$2(final b helper) {
        this.a = helper;
    }

    @Override
    public void run() {
        // a.d is read when a button is clicked, not now, so the listener must be set by the time
        // the user chooses.
        a.c = new AlertDialog.Builder(a.b)
                .setTitle(a.a.a(com.applovin.impl.sdk.b.b.bI))
                .setMessage(a.a.a(com.applovin.impl.sdk.b.b.bJ))
                .setCancelable(false)
                .setPositiveButton(a.a.a(com.applovin.impl.sdk.b.b.bL), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        a.d.a();
                    }
                })
                .setNegativeButton(a.a.a(com.applovin.impl.sdk.b.b.bK), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(final DialogInterface dialog, final int which) {
                        a.d.b();
                    }
                }).show();
    }
}
