/*
 * Groups the root ConstraintLayout of a brush row with six child views: an icon, a new badge, a
 * premium marker, a sample image, a selection marker and a title. There is no inflate or bind
 * here, so a binding is built through the public constructor, which stores each given view as is
 * and checks none of them.
 */
package com.tornelix.pigment.features.editor.databinding;

import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class RowBrushBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final TextView newBadge;

  @NonNull
  public final ImageView premium;

  @NonNull
  public final ImageView sample;

  @NonNull
  public final ImageView selected;

  @NonNull
  public final TextView title;

  public RowBrushBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView icon,
      @NonNull TextView newBadge, @NonNull ImageView premium, @NonNull ImageView sample,
      @NonNull ImageView selected, @NonNull TextView title) {
    this.rootView = rootView;
    this.icon = icon;
    this.newBadge = newBadge;
    this.premium = premium;
    this.sample = sample;
    this.selected = selected;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }
}
