/*
 * Binds a reward row with a MaterialCardView root that holds two images, background and image,
 * plus a title. bind resolves background, image and title by ID in that order and uses the root
 * itself as the container. As a result, only those three IDs can trigger the missing-view error.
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
   * Of the two card arguments, only container is kept; bind supplies the same card for both, so
   * either one gives the root.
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

  @NonNull
  public static RowConsumableRewardBinding bind(@NonNull View rootView) {
    // Holds the ID of the current lookup, so a break leaves it naming the missing view.
    int id;
    missingId:
    {
      id = R.id.background;
      ImageView background = rootView.findViewById(id);
      if (background == null) {
        break missingId;
      }

      id = R.id.image;
      ImageView image = rootView.findViewById(id);
      if (image == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      // The root doubles as the container instead of being found by ID; a root that is not a
      // MaterialCardView fails this cast.
      MaterialCardView container = (MaterialCardView) rootView;

      return new RowConsumableRewardBinding((MaterialCardView) rootView, background, container, image, title);
    }
    // For example, if background is missing, no further lookups run and the message names the
    // background resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
