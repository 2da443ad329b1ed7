package com.tornelix.pigment.features.consumable.databinding;

import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * Unlike the card rows, this binding stores rootView separately from container.
 */
@SuppressWarnings("CheckResult")
public final class RowConsumableBannerBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final FrameLayout container;

  @NonNull
  public final ImageView image;

  @NonNull
  public final TextView title;

  public RowConsumableBannerBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout container, @NonNull ImageView image, @NonNull TextView title) {
    this.rootView = rootView;
    this.container = container;
    this.image = image;
    this.title = title;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    // Returns rootView, not the inner container FrameLayout.
    return rootView;
  }
}
