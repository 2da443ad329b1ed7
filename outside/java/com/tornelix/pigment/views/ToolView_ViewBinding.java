/*
 * Connects buttons in the tool view to its handlers. The palette and eraser buttons are required,
 * while the sampling cancel and done buttons are bound only if the layout contains them. Every
 * listener is debouncing, and unbind removes each listener that was set.
 */
package com.tornelix.pigment.views;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tornelix.pigment.R;

public final class ToolView_ViewBinding implements Unbinder {
  /**
   * Set to null on the first unbind, so a second unbind throws.
   */
  private ToolView target;

  private View view2131362047;

  private View view2131362087;

  private View view2131362088;

  private View view2131361940;

  public ToolView_ViewBinding(final ToolView target, View source) {
    this.target = target;

    View view;
    // If the palette button is missing, construction fails and the handler description appears in
    // the error.
    view = Utils.findRequiredView(source, R.id.palettes, "method 'showPalettePicker$app_release'");
    view2131362047 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showPalettePicker$app_release();
      }
    });
    // A missing cancel button leaves its field null instead of throwing.
    view = source.findViewById(R.id.sample_cancel);
    if (view != null) {
      view2131362087 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onSamplingCancelled$app_release();
        }
      });
    }
    view = source.findViewById(R.id.sample_done);
    if (view != null) {
      view2131362088 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onSamplingFinished$app_release();
        }
      });
    }
    view = Utils.findRequiredView(source, R.id.eraser, "method 'toggleEraseMode$app_release'");
    view2131361940 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toggleEraseMode$app_release();
      }
    });
  }

  @Override
  public void unbind() {
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    view2131362047.setOnClickListener(null);
    view2131362047 = null;
    // These null checks mirror the optional lookups; the required fields cannot be null here,
    // because the constructor would have thrown.
    if (view2131362087 != null) {
      view2131362087.setOnClickListener(null);
      view2131362087 = null;
    }
    if (view2131362088 != null) {
      view2131362088.setOnClickListener(null);
      view2131362088 = null;
    }
    view2131361940.setOnClickListener(null);
    view2131361940 = null;
  }
}
