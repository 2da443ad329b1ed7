/*
 * Wires the sample cancel and sample done views found under a source view to the matching ToolView
 * sampling callbacks, each through a debouncing click listener. The constructor does the binding.
 * unbind reverses it once by removing both listeners and dropping the references. A second unbind
 * call throws.
 */
package com.tornelix.pigment.features.editor.tools;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;

import com.tornelix.pigment.R;

public final class ToolView_ViewBinding implements Unbinder {
  private ToolView target;

  /**
   * Kept so that unbind can detach the listener it set; it stays null if the view was not found.
   */
  private View sampleCancelView;

  private View sampleDoneView;

  public ToolView_ViewBinding(final ToolView target, View source) {
    this.target = target;

    View view;
    view = source.findViewById(R.id.sample_cancel);
    // findViewById may return null when the layout lacks this view; binding is then skipped, and
    // unbind leaves the field alone.
    if (view != null) {
      sampleCancelView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onSamplingCancelled$app_release();
        }
      });
    }
    view = source.findViewById(R.id.sample_done);
    if (view != null) {
      sampleDoneView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onSamplingFinished$app_release();
        }
      });
    }
  }

  @Override
  public void unbind() {
    ToolView target = this.target;
    // A cleared target marks the binding as spent, so each binding may be unbound only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    if (sampleCancelView != null) {
      sampleCancelView.setOnClickListener(null);
      sampleCancelView = null;
    }
    if (sampleDoneView != null) {
      sampleDoneView.setOnClickListener(null);
      sampleDoneView = null;
    }

  }
}
