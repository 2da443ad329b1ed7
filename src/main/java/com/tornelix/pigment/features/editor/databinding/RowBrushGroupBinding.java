package com.tornelix.pigment.features.editor.databinding;

import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/**
 * Binding for a brush group row: expand indicator, icon and title, all fixed at construction.
 */
public final class RowBrushGroupBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView expand;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final TextView title;

  public RowBrushGroupBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView expand,
      @NonNull ImageView icon, @NonNull TextView title) {
    this.rootView = rootView;
    this.expand = expand;
    this.icon = icon;
    this.title = title;
  }

  /**
   * Returns the private root typed as ConstraintLayout.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }
}
