package com.tornelix.pigment.features.consumable.databinding;

import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.card.MaterialCardView;

@SuppressWarnings("CheckResult")
public final class RowConsumableItemBinding implements ViewBinding {
  @NonNull
  public final MaterialCardView container;

  @NonNull
  public final ImageView image;

  @NonNull
  public final TextView price;

  @NonNull
  public final TextView title;

  /**
   * rootView is not stored. getRoot returns container, so the root is right only when the same
   * card is passed for both.
   */
  public RowConsumableItemBinding(@NonNull MaterialCardView rootView,
      @NonNull MaterialCardView container, @NonNull ImageView image, @NonNull TextView price,
      @NonNull TextView title) {
    this.container = container;
    this.image = image;
    this.price = price;
    this.title = title;
  }

  // The card is the root view of this row.
  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return container;
  }
}
