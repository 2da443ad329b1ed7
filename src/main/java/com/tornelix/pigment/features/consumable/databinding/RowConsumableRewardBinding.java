package com.tornelix.pigment.features.consumable.databinding;

import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.card.MaterialCardView;

@SuppressWarnings("CheckResult")
public final class RowConsumableRewardBinding implements ViewBinding {
  @NonNull
  public final ImageView background;

  @NonNull
  public final MaterialCardView container;

  @NonNull
  public final ImageView image;

  @NonNull
  public final TextView title;

  /**
   * rootView is not stored. getRoot returns container, so the root is right only when the same
   * card is passed for both.
   */
  public RowConsumableRewardBinding(@NonNull MaterialCardView rootView,
      @NonNull ImageView background, @NonNull MaterialCardView container, @NonNull ImageView image,
      @NonNull TextView title) {
    this.background = background;
    this.container = container;
    this.image = image;
    this.title = title;
  }

  // The card is the root view of this row.
  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return container;
  }
}
