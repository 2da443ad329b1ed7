package com.tornelix.pigment.databinding;

import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;

import com.tornelix.pigment.features.imports.crop.CropView;
import com.tornelix.pigment.views.FineAdjustmentView;

public final class FragmentImportCropBinding implements ViewBinding {
  /**
   * Private, so callers outside this class reach the root only through getRoot().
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
   * guideline is accepted but not stored, so no field exposes it. All other views are kept in
   * final fields.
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

  /**
   * Returns ConstraintLayout rather than View, so no cast is needed.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }
}
