package com.tornelix.pigment.features.editor.databinding;

import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;

import com.tornelix.pigment.features.editor.EditSurface;
import com.tornelix.pigment.features.editor.tools.ToolView;
import com.tornelix.pigment.features.editor.views.ColorSampleView;

/**
 * Binding for the main activity layout; every view is required non-null and fixed once
 * constructed.
 */
public final class ActivityMainBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final EditSurface editor;

  @NonNull
  public final ColorSampleView sampler;

  @NonNull
  public final ToolView toolPane;

  @NonNull
  public final Toolbar toolbar;

  public ActivityMainBinding(@NonNull FrameLayout rootView, @NonNull EditSurface editor,
      @NonNull ColorSampleView sampler, @NonNull ToolView toolPane, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.editor = editor;
    this.sampler = sampler;
    this.toolPane = toolPane;
    this.toolbar = toolbar;
  }

  /**
   * Narrows ViewBinding's return type to FrameLayout, so callers need no cast.
   */
  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }
}
