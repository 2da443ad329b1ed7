/*
 * Binds the activity's floating action button so that a click runs the activity's fab handler
 * through a debouncing listener. Unbind removes that listener again.
 */
package com.tornelix.pigment.features.home;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tornelix.pigment.R;

public final class HomeActivity_ViewBinding implements Unbinder {
  private HomeActivity target;

  private View view2131361961;

  public HomeActivity_ViewBinding(final HomeActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.fab, "method 'onFabClick$app_release'");
    view2131361961 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onFabClick$app_release();
      }
    });
  }

  @Override
  public void unbind() {
    // Unbind runs only once, because the first call sets the target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    // Removing the listener drops the listener's reference to the activity.
    view2131361961.setOnClickListener(null);
    view2131361961 = null;
  }
}
