/*
 * Does the same job as b$2 with a different set of four keys, building the dialog step by step.
 * Because cancelable is false, back presses and outside taps cannot close it, so only a button or
 * b.a() ends it.
 */
package com.applovin.impl.sdk.dialog;

import android.app.AlertDialog;
import android.content.DialogInterface;

/** Shows the second confirmation dialog and passes the choice to the listener. */
public class b$3 implements Runnable {

    public final b a;

    public b$3(final b helper) {
        this.a = helper;
    }

    @Override
    public void run() {
        AlertDialog.Builder builder = new AlertDialog.Builder(a.b);
        builder.setTitle(a.a.a(com.applovin.impl.sdk.b.b.bN));
        builder.setMessage(a.a.a(com.applovin.impl.sdk.b.b.bO));
        builder.setCancelable(false);
        builder.setPositiveButton(a.a.a(com.applovin.impl.sdk.b.b.bQ), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(final DialogInterface dialog, final int which) {
                a.d.a();
            }
        });
        builder.setNegativeButton(a.a.a(com.applovin.impl.sdk.b.b.bP), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(final DialogInterface dialog, final int which) {
                a.d.b();
            }
        });
        // show() returns the dialog it displays; storing it replaces any earlier reference in c
        // and lets b.a() and b.d() act on this one.
        a.c = builder.show();
    }
}
