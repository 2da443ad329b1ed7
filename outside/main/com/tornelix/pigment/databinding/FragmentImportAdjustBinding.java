package com.tornelix.pigment.databinding;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RadioButton;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/**
 * Every constructor argument is kept in a final field, so no view reference can be swapped after
 * construction.
 */
public final class FragmentImportAdjustBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final Button adjustButton;

  /**
   * boldButton, lightButton and originalButton are independent fields. This class does not group
   * them or enforce one selection.
   */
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
}
