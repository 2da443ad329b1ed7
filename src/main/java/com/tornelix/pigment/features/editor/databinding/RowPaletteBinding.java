/*
 * Binds a palette row: nine ColorView swatches, a premium image, a selection view and a title
 * under a ConstraintLayout root. bind checks the twelve children one at a time in a fixed order,
 * color1 through color9 and then premium, selected and title, and passes them with the root to the
 * constructor, which stores each in a final field. The first child not found stops the search and
 * is named in the thrown NullPointerException.
 */
package com.tornelix.pigment.features.editor.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.tornelix.pigment.features.editor.views.ColorView;

import com.tornelix.pigment.R;

public final class RowPaletteBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The nine swatches are separate fields rather than an array, so code touching all of them must
   * list each one; color1 to color9 match the ids color1 to color9.
   */
  @NonNull
  public final ColorView color1;

  @NonNull
  public final ColorView color2;

  @NonNull
  public final ColorView color3;

  @NonNull
  public final ColorView color4;

  @NonNull
  public final ColorView color5;

  @NonNull
  public final ColorView color6;

  @NonNull
  public final ColorView color7;

  @NonNull
  public final ColorView color8;

  @NonNull
  public final ColorView color9;

  @NonNull
  public final ImageView premium;

  /**
   * Typed as plain View, so bind accepts any kind of widget under the selected id.
   */
  @NonNull
  public final View selected;

  @NonNull
  public final TextView title;

  /**
   * Takes every view already resolved and performs no checks of its own.
   */
  public RowPaletteBinding(@NonNull ConstraintLayout rootView, @NonNull ColorView color1,
      @NonNull ColorView color2, @NonNull ColorView color3, @NonNull ColorView color4,
      @NonNull ColorView color5, @NonNull ColorView color6, @NonNull ColorView color7,
      @NonNull ColorView color8, @NonNull ColorView color9, @NonNull ImageView premium,
      @NonNull View selected, @NonNull TextView title) {
    this.rootView = rootView;
    this.color1 = color1;
    this.color2 = color2;
    this.color3 = color3;
    this.color4 = color4;
    this.color5 = color5;
    this.color6 = color6;
    this.color7 = color7;
    this.color8 = color8;
    this.color9 = color9;
    this.premium = premium;
    this.selected = selected;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowPaletteBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing id is reported.
    int id;
    missingId:
    {
      // Worked case: with color1 to color4 present and color5 absent, the break leaves id at
      // R.id.color5, the remaining seven ids are never checked, and the message names color5.
      id = R.id.color1;
      ColorView color1 = rootView.findViewById(id);
      if (color1 == null) {
        break missingId;
      }

      id = R.id.color2;
      ColorView color2 = rootView.findViewById(id);
      if (color2 == null) {
        break missingId;
      }

      id = R.id.color3;
      ColorView color3 = rootView.findViewById(id);
      if (color3 == null) {
        break missingId;
      }

      id = R.id.color4;
      ColorView color4 = rootView.findViewById(id);
      if (color4 == null) {
        break missingId;
      }

      id = R.id.color5;
      ColorView color5 = rootView.findViewById(id);
      if (color5 == null) {
        break missingId;
      }

      id = R.id.color6;
      ColorView color6 = rootView.findViewById(id);
      if (color6 == null) {
        break missingId;
      }

      id = R.id.color7;
      ColorView color7 = rootView.findViewById(id);
      if (color7 == null) {
        break missingId;
      }

      id = R.id.color8;
      ColorView color8 = rootView.findViewById(id);
      if (color8 == null) {
        break missingId;
      }

      id = R.id.color9;
      ColorView color9 = rootView.findViewById(id);
      if (color9 == null) {
        break missingId;
      }

      id = R.id.premium;
      ImageView premium = rootView.findViewById(id);
      if (premium == null) {
        break missingId;
      }

      id = R.id.selected;
      View selected = rootView.findViewById(id);
      if (selected == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      // Arguments must follow the constructor's parameter order; because all nine swatches share
      // one type, swapping two would still compile and silently misplace colors.
      return new RowPaletteBinding((ConstraintLayout) rootView, color1, color2, color3, color4, color5, color6, color7, color8, color9, premium, selected, title);
    }
    // Converts the stored int id into its package:type/entry resource name for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
