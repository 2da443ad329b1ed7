/*
 * Creates a per-ad stats object from an ad and an sdk, then passes timing values to it under keys
 * from b, calling its no-argument a() after each batch. The fields startTimeMillis,
 * shownTimeMillis and readyTimeMillis are read and written only while holding lock. recordEvent
 * and markShown pass elapsed times only after recordTimings has set startTimeMillis, and
 * recordTimings does that only when the ad's creation time is positive. markShown and markReady
 * take effect once each. The static helpers recordCacheTime and recordFetchLatency need no
 * instance.
 */
package com.applovin.impl.sdk.stats;

import android.annotation.TargetApi;
import android.app.Activity;

import com.applovin.impl.sdk.utils.JsonUtils;

import com.applovin.impl.sdk.AppLovinAdBase;
import com.applovin.impl.sdk.k;
import com.applovin.impl.sdk.stats.b;
import com.applovin.impl.sdk.stats.c;
import com.applovin.impl.sdk.c.c$2;
import com.applovin.impl.sdk.stats.g;
import com.applovin.impl.sdk.stats.h;

public class AdStatsTracker {
    public final Object lock = new Object();
    public final k sdk;
    public final h timer;
    public final c.b stats;
    public final long createdAtMillis;
    public long startTimeMillis;
    public long shownTimeMillis;
    public long readyTimeMillis;

    /**
     * Throws IllegalArgumentException for a null ad or sdk, then passes the ad's source ordinal
     * under b.a and calls stats.a() once.
     */
    public AdStatsTracker(AppLovinAdBase ad, k sdk) {
        if (ad == null) {
            throw new IllegalArgumentException("No ad specified");
        }

        if (sdk == null) {
            throw new IllegalArgumentException("No sdk specified");
        }

        this.sdk = sdk;
        this.timer = sdk.p;

        c statsManager = sdk.z;
        this.stats = statsManager.new b(ad, statsManager);
        this.stats.a(b.a, ad.getSource().ordinal());
        this.stats.a();

        this.createdAtMillis = ad.getCreatedAtMillis();
    }

    /**
     * Timer values are always passed, but the wall-clock intervals are passed only when
     * createdAtMillis is positive.
     */
    @TargetApi(24)
    public void recordTimings() {
        long timerStart = this.timer.a(g.b);
        long timerLoad = this.timer.a(g.d);
        this.stats.a(b.j, timerStart);
        this.stats.a(b.i, timerLoad);

        synchronized (this.lock) {
            // A createdAtMillis of zero or less leaves startTimeMillis at 0, so later recordEvent
            // calls pass nothing and markShown passes no interval.
            if (this.createdAtMillis > 0) {
                long now = System.currentTimeMillis();
                this.startTimeMillis = now;

                long sinceSdkInit = now - this.sdk.e_2;
                // For example, created at 1000 and now 1500 gives sinceCreated 500.
                long sinceCreated = now - this.createdAtMillis;
                long isVerbose = com.applovin.impl.sdk.utils.h.a(k.a_3) ? 1L : 0L;
                Activity activity = this.sdk.B.a();
                // The SDK_INT check keeps isInMultiWindowMode, which exists from API 24, from
                // being called on older devices; a null activity gives 0.
                long isMultiWindow = ((android.os.Build.VERSION.SDK_INT >= 24 && activity != null && activity.isInMultiWindowMode()) ? 1L : 0L);

                this.stats.a(b.h, sinceSdkInit);
                this.stats.a(b.g, sinceCreated);
                this.stats.a(b.p, isVerbose);
                this.stats.a(b.x, isMultiWindow);
            }
        }

        this.stats.a();
    }

    public static void recordCacheTime(long time, AppLovinAdBase ad, k sdk) {
        if (ad != null && sdk != null) {
            c statsManager = sdk.z;
            b event = b.b;
            // The time is written only when the ei setting is true; em then chooses the event's F
            // name or its E name as the key.
            if (event != null && statsManager.a_3.a(com.applovin.impl.sdk.b.b.ei).booleanValue()) {
                synchronized (statsManager.c) {
                    String statKey = statsManager.a_3.a(com.applovin.impl.sdk.b.b.em).booleanValue() ? event.F : event.E;
                    c.a adStats = statsManager.b(ad);
                    JsonUtils.b(adStats.b, statKey, time, adStats.a);
                }
            }

            if (statsManager.a_3.a(com.applovin.impl.sdk.b.b.ei).booleanValue()) {
                // Runs only under the same ei setting, after the write above.
                statsManager.a_3.n.v.execute(new c$2(statsManager));
            }
        }
    }

    public static void recordFetchLatency(AppLovinAdBase ad, k sdk) {
        if (ad != null && sdk != null) {
            c statsManager = sdk.z;
            // A fresh object separate from any tracker's stats, so these two values are sent with
            // their own a() call.
            c.b recorder = statsManager.new b(ad, statsManager);

            recorder.a(b.c, ad.getFetchLatencyMillis());
            recorder.a(b.d, ad.getFetchResponseSize());

            recorder.a();
        }
    }

    public final void recordEvent(b e) {
        synchronized (lock) {
            // For example, startTimeMillis 1000 and now 1750 passes 750 under e.
            if (startTimeMillis > 0) {
                long elapsed = System.currentTimeMillis() - startTimeMillis;
                stats.a(e, elapsed);
                stats.a();
            }
        }
    }

    public void markShown() {
        synchronized (lock) {
            // Only the first call sets shownTimeMillis; if start was unset then, no interval is
            // passed and later calls do not retry.
            if (shownTimeMillis < 1) {
                long now = System.currentTimeMillis();
                shownTimeMillis = now;

                if (startTimeMillis > 0) {
                    long timeToShow = now - startTimeMillis;
                    stats.a(b.m, timeToShow);
                    stats.a();
                }
            }
        }
    }

    public void markReady(long timeToReadyMillis) {
        synchronized (lock) {
            // A timeToReadyMillis of zero or less leaves readyTimeMillis below 1, so a later call
            // can still set it.
            if (readyTimeMillis < 1) {
                readyTimeMillis = timeToReadyMillis;
                stats.a(b.t, timeToReadyMillis);
                stats.a();
            }
        }
    }
}
