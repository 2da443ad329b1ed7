/*
 * Binds an unlock-item row whose MaterialCardView root holds a cost label, an icon and a title.
 * bind resolves cost, icon and title by ID and stops at the first missing one, throwing with its
 * resource name. The root is reused as the container, which getRoot returns.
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
public final class RowConsumableUnlockItemBinding implements ViewBinding {
  @NonNull
  public final MaterialCardView container;

  @NonNull
  public final TextView cost;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final TextView title;

  /**
   * When built by bind, rootView and container are the same card; only container is stored.
   */
  public RowConsumableUnlockItemBinding(@NonNull MaterialCardView rootView,
      @NonNull MaterialCardView container, @NonNull TextView cost, @NonNull ImageView icon,
      @NonNull TextView title) {
    this.container = container;
    this.cost = cost;
    this.icon = icon;
    this.title = title;
  }

  // The card is the root view of this row.
  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return container;
  }

  @NonNull
  public static RowConsumableUnlockItemBinding bind(@NonNull View rootView) {
    // Records which lookup is in progress, so the failure path reports exactly the ID that
    // returned null.
    int id;
    missingId:
    {
      id = R.id.cost;
      TextView cost = rootView.findViewById(id);
      if (cost == null) {
        break missingId;
      }

      id = R.id.icon;
      ImageView icon = rootView.findViewById(id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      // The root itself is the card, so the card is cast rather than searched for; a non-card root
      // throws ClassCastException.
      MaterialCardView container = (MaterialCardView) rootView;

      return new RowConsumableUnlockItemBinding((MaterialCardView) rootView, container, cost, icon, title);
    }
    // For example, if cost and icon are found but title is null, id equals R.id.title and the
    // exception names that resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
