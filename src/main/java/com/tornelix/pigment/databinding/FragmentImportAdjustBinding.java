/*
 * Binds the fragment_import_adjust layout, a ConstraintLayout root, to fields for its adjust
 * button, image, loading ProgressBar and the original, light and bold RadioButtons. inflate builds
 * the tree and hands its root to bind. bind looks up all six children and stores each one in a
 * field of the binding. A single absent id aborts with a NullPointerException that names it.
 */
package com.tornelix.pigment.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RadioButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.tornelix.pigment.R;

public final class FragmentImportAdjustBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final Button adjustButton;

  @NonNull
  public final RadioButton boldButton;

  @NonNull
  public final ImageView image;

  @NonNull
  public final RadioButton lightButton;

  @NonNull
  public final ProgressBar loading;

  @NonNull
  public final RadioButton originalButton;

  public FragmentImportAdjustBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button adjustButton, @NonNull RadioButton boldButton, @NonNull ImageView image,
      @NonNull RadioButton lightButton, @NonNull ProgressBar loading,
      @NonNull RadioButton originalButton) {
    this.rootView = rootView;
    this.adjustButton = adjustButton;
    this.boldButton = boldButton;
    this.image = image;
    this.lightButton = lightButton;
    this.loading = loading;
    this.originalButton = originalButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentImportAdjustBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing id is reported.
    int id;
    // Lookups follow alphabetical id order: adjust_button, bold_button, image, light_button,
    // loading, original_button. If image and loading are both absent, the message names image.
    missingId: {
      id = R.id.adjust_button;
      Button adjustButton = rootView.findViewById(id);
      if (adjustButton == null) {
        break missingId;
      }

      id = R.id.bold_button;
      // The assignment casts findViewById's generic result to RadioButton; a different widget
      // under bold_button throws ClassCastException instead of the missing-id error.
      RadioButton boldButton = rootView.findViewById(id);
      if (boldButton == null) {
        break missingId;
      }

      id = R.id.image;
      ImageView image = rootView.findViewById(id);
      if (image == null) {
        break missingId;
      }

      id = R.id.light_button;
      RadioButton lightButton = rootView.findViewById(id);
      if (lightButton == null) {
        break missingId;
      }

      id = R.id.loading;
      ProgressBar loading = rootView.findViewById(id);
      if (loading == null) {
        break missingId;
      }

      id = R.id.original_button;
      RadioButton originalButton = rootView.findViewById(id);
      if (originalButton == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout or the cast throws ClassCastException.
      return new FragmentImportAdjustBinding((ConstraintLayout) rootView, adjustButton, boldButton, image, lightButton, loading, originalButton);
    }
    // getResourceName yields the full package:type/entry name for the message and throws
    // Resources.NotFoundException if the id is unknown.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static FragmentImportAdjustBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentImportAdjustBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so inflate returns the layout's root rather than parent; bind needs
    // that root for its cast and searches. addView then performs any requested attachment.
    View root = inflater.inflate(R.layout.fragment_import_adjust, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
