// Stands in for the AppLovin SDK (com.applovin:applovin-sdk), which no reachable registry serves.
// Only the members that the copied com.applovin.impl classes use; it reaches no ad network and
// shows or pays nothing.
// The SDK's spinner: an indeterminate progress bar.
package com.applovin.impl.adview;

import android.content.Context;
import android.content.res.ColorStateList;
import android.widget.ProgressBar;

public class a extends ProgressBar {
  /** Size in dp. */
  public final int a;

  public a(Context context, int sizeDp, int styleAttr) {
    super(context, null, styleAttr);
    this.a = sizeDp;
    setIndeterminate(true);
  }

  public void setColor(int color) {
    setIndeterminateTintList(ColorStateList.valueOf(color));
  }
}
