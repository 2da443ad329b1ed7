/*
 * Shows a network's details in a list and covers it with a loading spinner until the adapter
 * signals that its data has arrived. setListAdapter must run before onStart, which attaches the
 * adapter and dereferences it, and a data-set observer removes the spinner on the first change.
 * The observer is unregistered when the adapter is replaced or the activity is destroyed.
 */
package com.applovin.impl.mediation.debugger.ui.a;

import android.database.DataSetObserver;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ListView;

import com.applovin.impl.adview.a;
import com.applovin.impl.mediation.debugger.ui.DebuggerActivity;
import com.tornelix.pigment.R;

public class NetworkDetailActivity extends DebuggerActivity {
    public FrameLayout container;
    public ListView listView;

    public a progressSpinner;

    public b adapter;
    public DataSetObserver dataObserver;

    @Override
    public void onStart() {
        super.onStart();
        listView.setAdapter( adapter );

        // Show a loading spinner until the adapter reports its data
        if ( !adapter.c.get() ) {

            // Any spinner left from an earlier start is removed first, so restarting the activity
            // never stacks two spinners in the container.
            if (progressSpinner != null) {
                progressSpinner.setVisibility( View.GONE );
                container.removeView( progressSpinner );
                progressSpinner = null;
            }
            progressSpinner = new a( this, 50, android.R.attr.progressBarStyleLarge );
            progressSpinner.setColor( 0xFFCCCCCC );

            // Matching the parent with centre gravity lays the spinner over the whole list rather
            // than beside it.
            final FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams( ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, Gravity.CENTER);
            container.addView( progressSpinner, layoutParams );
            container.bringChildToFront( progressSpinner );
            progressSpinner.setVisibility( View.VISIBLE );
        }
    }

    public void setListAdapter(final b listAdapter, com.applovin.impl.sdk.a_2 sdk) {
        BaseAdapter oldAdapter = adapter;
        // The old adapter is detached from the observer so it can no longer hide the spinner for
        // the adapter now being shown.
        if (oldAdapter != null && dataObserver != null)
            oldAdapter.unregisterDataSetObserver( dataObserver );

        adapter = listAdapter;

        dataObserver = new DataSetObserver() {
            @Override
            public void onChanged() {
                 // Data has arrived, so the loading spinner goes away
                 if (progressSpinner != null) {
                    progressSpinner.setVisibility( View.GONE );
                    container.removeView( progressSpinner );
                    progressSpinner = null;
                }
            }
        };
        listAdapter.registerDataSetObserver( dataObserver );
        listAdapter.j = new b.a() {
        };
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate( savedInstanceState );

        setTitle( "MAX Mediation Debugger" );
        setContentView( R.layout.mediation_debugger_activity );

        // The spinner is added to the window's content frame, which is why it can overlay the list
        // view inside the layout.
        container = (FrameLayout) findViewById( android.R.id.content );
        listView = (ListView) findViewById( R.id.listView );
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // This unregistration assumes setListAdapter ran, since adapter and dataObserver are only
        // assigned there.
        adapter.unregisterDataSetObserver( dataObserver );
    }
}
