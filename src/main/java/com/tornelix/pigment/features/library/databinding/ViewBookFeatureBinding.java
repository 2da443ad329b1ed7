package com.tornelix.pigment.features.library.databinding;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.tornelix.pigment.features.library.common.books.TopCropImageView;

/**
 * Typed references to a featured book card: favorite toggle, top-cropped image, scrim and title,
 * all non-null.
 */
public final class ViewBookFeatureBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final CheckBox favorite;

  @NonNull
  public final TopCropImageView image;

  @NonNull
  public final View scrim;

  @NonNull
  public final TextView title;

  /**
   * Argument order must follow the parameter list. Each field is set once and never reassigned.
   */
  public ViewBookFeatureBinding(@NonNull ConstraintLayout rootView, @NonNull CheckBox favorite,
      @NonNull TopCropImageView image, @NonNull View scrim, @NonNull TextView title) {
    this.rootView = rootView;
    this.favorite = favorite;
    this.image = image;
    this.scrim = scrim;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }
}
