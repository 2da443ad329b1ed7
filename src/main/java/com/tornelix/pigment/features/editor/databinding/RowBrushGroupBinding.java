/*
 * Binds a brush-group row: a ConstraintLayout root with expand and icon images and a title. bind
 * finds the three children by id in order and returns a binding, or throws NullPointerException
 * naming the first one missing; with no inflate method, the caller supplies an already inflated
 * view.
 */
package com.tornelix.pigment.features.editor.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.tornelix.pigment.R;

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

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowBrushGroupBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing id is reported.
    int id;
    missingId:
    {
      // Lookup order decides which id the error names: when expand exists but icon and title are
      // both absent, the message reports icon.
      id = R.id.expand;
      ImageView expand = rootView.findViewById(id);
      if (expand == null) {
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

      // The root is cast to ConstraintLayout; any other root type throws ClassCastException
      // instead.
      return new RowBrushGroupBinding((ConstraintLayout) rootView, expand, icon, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
