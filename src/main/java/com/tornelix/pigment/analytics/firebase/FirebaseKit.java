/*
 * Shared single instance of the Firebase implementation of AnalyticsKit.
 */
package com.tornelix.pigment.analytics.firebase;

import com.tornelix.pigment.analytics.AnalyticsKit;

public final class FirebaseKit implements AnalyticsKit {

    public static final FirebaseKit INSTANCE = new FirebaseKit();
}
