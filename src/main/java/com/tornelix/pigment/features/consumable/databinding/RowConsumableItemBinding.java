/*
 * Binds an item row whose root is a MaterialCardView and exposes the card together with its image,
 * price and title. bind finds image, price and title by ID and throws with the resource name of
 * the first one absent. The card is never looked up; the root itself becomes the container.
 */
package com.tornelix.pigment.features.consumable.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.card.MaterialCardView;
import com.tornelix.pigment.R;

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
   * rootView is accepted but only container is stored; bind passes the same card for both, so
   * getRoot returns the root that was bound.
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

  @NonNull
  public static RowConsumableItemBinding bind(@NonNull View rootView) {
    // Tracks the ID being looked up, so the error message names the first lookup that returned
    // null.
    int id;
    missingId:
    {
      id = R.id.image;
      ImageView image = rootView.findViewById(id);
      if (image == null) {
        break missingId;
      }

      id = R.id.price;
      TextView price = rootView.findViewById(id);
      if (price == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      // No lookup is needed for the card, because the root serves as the container; a root of any
      // other type fails this cast with ClassCastException.
      MaterialCardView container = (MaterialCardView) rootView;

      return new RowConsumableItemBinding((MaterialCardView) rootView, container, image, price, title);
    }
    // For example, if price is absent, id still holds R.id.price, the title lookup never runs, and
    // the message names the price resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
