/*
 * Supplies the base activity for the debugger screens, and switches it to the Live theme when q.e
 * returns false for this context.
 */
package com.applovin.impl.mediation.debugger.ui;

import android.app.Activity;
import android.os.Bundle;

import com.applovin.impl.sdk.utils.q;
import com.tornelix.pigment.R;

public class DebuggerActivity
                        extends Activity {

    @Override
    public void onCreate(Bundle savedInstanceState) {

        final boolean isLive = !q.e( this );
        if ( isLive )
        {
            // The theme has to be applied before super.onCreate so the window and any views
            // created afterwards are styled with it.
            setTheme( R.style.com_applovin_mediation_MaxDebuggerActivity_Theme_Live );
        }

        super.onCreate( savedInstanceState );
    }
}
