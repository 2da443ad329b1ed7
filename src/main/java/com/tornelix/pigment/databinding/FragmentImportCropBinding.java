/*
 * Binds the fragment_import_crop layout, a ConstraintLayout root, to fields for the angle label,
 * crop and reset buttons, CropView, loading indicator, rotate button and FineAdjustmentView
 * slider. inflate creates the tree and bind resolves eight children by id, building the binding
 * only when every lookup succeeds. Otherwise it throws a NullPointerException naming the first
 * absent id. The guideline is required but not kept, and the root stays private behind getRoot.
 */
package com.tornelix.pigment.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;

import com.tornelix.pigment.R;
import com.tornelix.pigment.features.imports.crop.CropView;
import com.tornelix.pigment.views.FineAdjustmentView;

public final class FragmentImportCropBinding implements ViewBinding {
  /**
   * Private, so the root is available only through getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView angleTextview;

  @NonNull
  public final Button cropButton;

  @NonNull
  public final CropView cropView;

  @NonNull
  public final ProgressBar loading;

  @NonNull
  public final Button resetButton;

  @NonNull
  public final ImageButton rotateButton;

  @NonNull
  public final FineAdjustmentView rotateSlider;

  /**
   * guideline is required by bind and passed in, yet no field stores it.
   */
  public FragmentImportCropBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView angleTextview, @NonNull Button cropButton,
      @NonNull CropView cropView, @NonNull Guideline guideline, @NonNull ProgressBar loading,
      @NonNull Button resetButton, @NonNull ImageButton rotateButton,
      @NonNull FineAdjustmentView rotateSlider) {
    this.rootView = rootView;
    this.angleTextview = angleTextview;
    this.cropButton = cropButton;
    this.cropView = cropView;
    this.loading = loading;
    this.resetButton = resetButton;
    this.rotateButton = rotateButton;
    this.rotateSlider = rotateSlider;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentImportCropBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing id is reported.
    int id;
    // Ids are checked alphabetically from angle_textview to rotate_slider. If both crop_view and
    // rotate_slider are absent, crop_view is reported because it comes earlier.
    missingId: {
      id = R.id.angle_textview;
      TextView angleTextview = rootView.findViewById(id);
      if (angleTextview == null) {
        break missingId;
      }

      id = R.id.crop_button;
      Button cropButton = rootView.findViewById(id);
      if (cropButton == null) {
        break missingId;
      }

      id = R.id.crop_view;
      // findViewById's generic result is cast to CropView at this assignment; a different view
      // class under crop_view throws ClassCastException here.
      CropView cropView = rootView.findViewById(id);
      if (cropView == null) {
        break missingId;
      }

      id = R.id.guideline;
      Guideline guideline = rootView.findViewById(id);
      if (guideline == null) {
        break missingId;
      }

      id = R.id.loading;
      ProgressBar loading = rootView.findViewById(id);
      if (loading == null) {
        break missingId;
      }

      id = R.id.reset_button;
      Button resetButton = rootView.findViewById(id);
      if (resetButton == null) {
        break missingId;
      }

      id = R.id.rotate_button;
      ImageButton rotateButton = rootView.findViewById(id);
      if (rotateButton == null) {
        break missingId;
      }

      id = R.id.rotate_slider;
      FineAdjustmentView rotateSlider = rootView.findViewById(id);
      if (rotateSlider == null) {
        break missingId;
      }

      // Casting the root to ConstraintLayout fails with ClassCastException for any other root
      // type, even when every child was found.
      return new FragmentImportCropBinding((ConstraintLayout) rootView, angleTextview, cropButton, cropView, guideline, loading, resetButton, rotateButton, rotateSlider);
    }
    // getResourceName gives the package:type/entry name for the message and throws
    // Resources.NotFoundException for an unknown id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static FragmentImportCropBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentImportCropBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false returns the new root rather than parent, so bind examines
    // this layout; addView attaches it only when requested.
    View root = inflater.inflate(R.layout.fragment_import_crop, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
