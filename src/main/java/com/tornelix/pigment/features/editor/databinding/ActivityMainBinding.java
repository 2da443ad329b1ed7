/*
 * Holds typed references to the root FrameLayout of the activity_main layout and to four of its
 * children: the edit surface, color sampler, tool pane and toolbar. inflate builds the layout
 * without a parent and passes it to bind, which resolves each child by id and either constructs
 * the binding or throws. Every field is public and final, set once by the constructor.
 */
package com.tornelix.pigment.features.editor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;

import com.tornelix.pigment.features.editor.EditSurface;
import com.tornelix.pigment.features.editor.tools.ToolView;
import com.tornelix.pigment.features.editor.views.ColorSampleView;

import com.tornelix.pigment.R;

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

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent and attachToRoot false, the view comes back detached, so the caller must
    // add getRoot() to a hierarchy itself.
    View root = inflater.inflate(R.layout.activity_main, null, false);
    return bind(root);
  }

  @NonNull
  public static ActivityMainBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing id is reported.
    int id;
    missingId:
    {
      id = R.id.editor;
      EditSurface editor = rootView.findViewById(id);
      if (editor == null) {
        break missingId;
      }

      id = R.id.sampler;
      ColorSampleView sampler = rootView.findViewById(id);
      if (sampler == null) {
        break missingId;
      }

      id = R.id.tool_pane;
      ToolView toolPane = rootView.findViewById(id);
      if (toolPane == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

      // Reached only when all four lookups succeeded; the cast throws ClassCastException if the
      // layout root is not a FrameLayout.
      return new ActivityMainBinding((FrameLayout) rootView, editor, sampler, toolPane, toolbar);
    }
    // id still holds the first lookup that failed, so a layout missing both sampler and toolbar
    // reports only sampler.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
