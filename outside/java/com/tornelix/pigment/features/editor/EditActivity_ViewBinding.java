/*
 * Binds EditActivity's root, toolbar, sampler, surface and tools fields to views found by id in a
 * source view, and clears them again in unbind(). The one-argument constructor uses the window's
 * decor view as the source, so it must run after the activity's content view is set.
 */
package com.tornelix.pigment.features.editor;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tornelix.pigment.R;
import com.tornelix.pigment.views.ToolView;

public class EditActivity_ViewBinding implements Unbinder {
  private EditActivity target;

  @UiThread
  public EditActivity_ViewBinding(EditActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EditActivity_ViewBinding(EditActivity target, View source) {
    this.target = target;

    target.root = Utils.findRequiredViewAsType(source, R.id.root, "field 'root'", ViewGroup.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.sampler = Utils.findRequiredViewAsType(source, R.id.sampler, "field 'sampler'", ColorSampleView.class);
    target.surface = Utils.findRequiredViewAsType(source, R.id.editor, "field 'surface'", EditSurface.class);
    target.tools = Utils.findRequiredViewAsType(source, R.id.tool_pane, "field 'tools'", ToolView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EditActivity target = this.target;
    // A second unbind() throws, because the first call nulls target. Under the @CallSuper
    // contract, subclasses that override unbind() must call this one too.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.root = null;
    target.toolbar = null;
    target.sampler = null;
    target.surface = null;
    target.tools = null;
  }
}
