// Stands in for the AppLovin SDK (com.applovin:applovin-sdk), which no reachable registry serves.
// Only the members that the copied com.applovin.impl classes use; it reaches no ad network and
// shows or pays nothing.
// The debugger's list adapter: it holds no rows.
package com.applovin.impl.mediation.debugger.ui.a;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.concurrent.atomic.AtomicBoolean;

public class b extends BaseAdapter {
  /** Whether the data has arrived. */
  public final AtomicBoolean c = new AtomicBoolean();
  public a j;

  @Override
  public int getCount() {
    return 0;
  }

  @Override
  public Object getItem(int position) {
    return null;
  }

  @Override
  public long getItemId(int position) {
    return position;
  }

  @Override
  public View getView(int position, View convertView, ViewGroup parent) {
    return convertView;
  }

  /** Listener for row clicks. */
  public interface a {
  }
}
