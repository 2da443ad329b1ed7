/*
 * Base for SDK tasks: the constructor captures the tag, the Sdk, its logger and the shared
 * application context, and every log helper passes the tag to that logger.
 */
package com.applovin.impl.sdk.task;

import android.content.Context;

import com.applovin.impl.sdk.Logger2;
import com.applovin.impl.sdk.Sdk;

public abstract class Task2 implements Runnable {
    public final String tag;
    public final Sdk sdk;
    public final Context context;
    public final Logger2 logger;
    public final boolean isBackground;

    public Task2(final String taskName, final Sdk sdk, final boolean isBackgroundTask) {
        this.tag = taskName;
        this.sdk = sdk;
        // Logger and context are read once here, so sdk must be non-null, and a later change to
        // Sdk.applicationContext is not seen by tasks already built.
        this.logger = sdk.logger;
        this.context = Sdk.applicationContext;
        this.isBackground = isBackgroundTask;
    }

    public void logError(final String s, final Throwable t) {
        this.logger.error(this.tag, Boolean.TRUE, s, t);
    }

    public void logInfo(final String s) {
        this.logger.info(this.tag, s, null);
    }

    public void logDebug(final String s) {
        this.logger.debug(this.tag, s);
    }

    public void logVerbose(final String s) {
        this.logger.verbose(this.tag, s);
    }

    public void logWarning(final String s) {
        this.logger.warning(this.tag, s);
    }
}
