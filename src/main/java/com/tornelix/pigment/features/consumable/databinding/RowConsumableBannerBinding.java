/*
 * Binds a banner row. The caller supplies a view that is already inflated. bind looks up
 * container, image and title by ID in that order and wraps them together with the root, which must
 * be a FrameLayout.
 */
package com.tornelix.pigment.features.consumable.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.tornelix.pigment.R;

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
    return rootView;
  }

  @NonNull
  public static RowConsumableBannerBinding bind(@NonNull View rootView) {
    // id records the most recent lookup, so the failure path can name the view that was not found.
    int id;
    missingId:
    {
      id = R.id.container;
      FrameLayout container = rootView.findViewById(id);
      if (container == null) {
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

      // The root is cast to FrameLayout; any other root type throws ClassCastException here.
      return new RowConsumableBannerBinding((FrameLayout) rootView, container, image, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Reached only from a break; for example, a row with container and image but no title reports
    // the resource name of R.id.title.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
