/*
 * Binds a book feature view and exposes a favorite CheckBox, a TopCropImageView, a scrim view and
 * a title as typed fields. inflate creates the layout, optionally adds it to parent, and then
 * hands it to bind. bind resolves the four ids in a fixed order and stops at the first missing
 * one. It reports that id by resource name in a NullPointerException.
 */
package com.tornelix.pigment.features.library.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.tornelix.pigment.R;
import com.tornelix.pigment.features.library.common.books.TopCropImageView;

public final class ViewBookFeatureBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final CheckBox favorite;

  @NonNull
  public final TopCropImageView image;

  /**
   * A plain View is enough here; bind only needs the id to resolve, whatever widget class the
   * layout uses.
   */
  @NonNull
  public final View scrim;

  @NonNull
  public final TextView title;

  public ViewBookFeatureBinding(@NonNull ConstraintLayout rootView, @NonNull CheckBox favorite,
      @NonNull TopCropImageView image, @NonNull View scrim, @NonNull TextView title) {
    this.rootView = rootView;
    this.favorite = favorite;
    this.image = image;
    this.scrim = scrim;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewBookFeatureBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies layout params only; the view is attached below when attachToParent is true,
    // and parent must then be non-null.
    View root = inflater.inflate(R.layout.view_book_feature, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewBookFeatureBinding bind(@NonNull View rootView) {
    int id;
    missingId:
    {
      // Order matters only for the error message: if several ids are missing, the earliest one in
      // this sequence is the one reported.
      id = R.id.favorite;
      CheckBox favorite = rootView.findViewById(id);
      if (favorite == null) {
        break missingId;
      }

      id = R.id.image;
      TopCropImageView image = rootView.findViewById(id);
      if (image == null) {
        break missingId;
      }

      id = R.id.scrim;
      View scrim = rootView.findViewById(id);
      if (scrim == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      // Built only when all four lookups succeed; the root must be a ConstraintLayout or the cast
      // throws ClassCastException.
      return new ViewBookFeatureBinding((ConstraintLayout) rootView, favorite, image, scrim, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
