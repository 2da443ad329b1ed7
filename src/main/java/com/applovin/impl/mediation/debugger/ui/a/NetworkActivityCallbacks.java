/*
 * Lifecycle callbacks that pass a network to any b.a_2 activity as it starts, and then unregister
 * themselves from sdk.a once such an activity is destroyed. Activities of every other type are
 * ignored.
 */
package com.applovin.impl.mediation.debugger.ui.a;

import android.app.Activity;

import com.applovin.impl.mediation.debugger.item.d;
import com.applovin.impl.sdk.utils.a;

public class NetworkActivityCallbacks extends a {
    public final com.applovin.impl.sdk.a_2 sdk;
    public final d network;

    public NetworkActivityCallbacks(com.applovin.impl.sdk.a_2 sdk, d network) {
        this.sdk = sdk;
        this.network = network;
    }

    @Override
    public void onActivityStarted(Activity activity) {
        if ( !(activity instanceof com.applovin.impl.mediation.debugger.ui.b.a_2) ) return;
        com.applovin.impl.mediation.debugger.ui.b.a_2 networkActivity = (com.applovin.impl.mediation.debugger.ui.b.a_2)activity;

        networkActivity.setNetwork( network );
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        // Only a b.a_2 teardown ends this listener's registration, so other activities closing
        // leave it active.
        if ( !(activity instanceof com.applovin.impl.mediation.debugger.ui.b.a_2) ) return;

       sdk.a.remove( this );
    }
}
