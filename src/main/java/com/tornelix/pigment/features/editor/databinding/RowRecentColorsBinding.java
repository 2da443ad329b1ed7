/*
 * Binds a recent-colors row under a ConstraintLayout root. bind requires thirteen children,
 * checked in a fixed order: an inner layout, two guidelines, seven recent-color swatches, a sample
 * button and two labels. All thirteen are passed to the constructor, but the object keeps only the
 * seven swatches and the sample button as public fields, plus the private root. A missing child
 * throws NullPointerException naming its id.
 */
package com.tornelix.pigment.features.editor.databinding;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;

import com.tornelix.pigment.features.editor.views.ColorView;

import com.tornelix.pigment.R;

public final class RowRecentColorsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * recentColor1 to recentColor7 match ids recent_color1 to recent_color7; as separate fields,
   * code updating all of them must name each one.
   */
  @NonNull
  public final ColorView recentColor1;

  @NonNull
  public final ColorView recentColor2;

  @NonNull
  public final ColorView recentColor3;

  @NonNull
  public final ColorView recentColor4;

  @NonNull
  public final ColorView recentColor5;

  @NonNull
  public final ColorView recentColor6;

  @NonNull
  public final ColorView recentColor7;

  @NonNull
  public final ImageButton sampleButton;

  /**
   * Only the swatches and the sample button are assigned; the inner layout, guidelines and labels
   * passed in cannot be reached through the binding afterward.
   */
  public RowRecentColorsBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout innerLayout, @NonNull Guideline firstGuideline,
      @NonNull Guideline secondGuideline, @NonNull ColorView recentColor1,
      @NonNull ColorView recentColor2, @NonNull ColorView recentColor3,
      @NonNull ColorView recentColor4, @NonNull ColorView recentColor5,
      @NonNull ColorView recentColor6, @NonNull ColorView recentColor7,
      @NonNull ImageButton sampleButton, @NonNull TextView firstLabel,
      @NonNull TextView secondLabel) {
    this.rootView = rootView;
    this.recentColor1 = recentColor1;
    this.recentColor2 = recentColor2;
    this.recentColor3 = recentColor3;
    this.recentColor4 = recentColor4;
    this.recentColor5 = recentColor5;
    this.recentColor6 = recentColor6;
    this.recentColor7 = recentColor7;
    this.sampleButton = sampleButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowRecentColorsBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing id is reported.
    int id;
    missingId:
    {
      // Structural views are checked first, so a layout lacking both inner_layout and
      // recent_color3 reports inner_layout, even though the binding does not store it.
      id = R.id.inner_layout;
      ConstraintLayout innerLayout = rootView.findViewById(id);
      if (innerLayout == null) {
        break missingId;
      }

      id = R.id.first_guideline;
      Guideline firstGuideline = rootView.findViewById(id);
      if (firstGuideline == null) {
        break missingId;
      }

      id = R.id.second_guideline;
      Guideline secondGuideline = rootView.findViewById(id);
      if (secondGuideline == null) {
        break missingId;
      }

      id = R.id.recent_color1;
      ColorView recentColor1 = rootView.findViewById(id);
      if (recentColor1 == null) {
        break missingId;
      }

      id = R.id.recent_color2;
      ColorView recentColor2 = rootView.findViewById(id);
      if (recentColor2 == null) {
        break missingId;
      }

      id = R.id.recent_color3;
      ColorView recentColor3 = rootView.findViewById(id);
      if (recentColor3 == null) {
        break missingId;
      }

      id = R.id.recent_color4;
      ColorView recentColor4 = rootView.findViewById(id);
      if (recentColor4 == null) {
        break missingId;
      }

      id = R.id.recent_color5;
      ColorView recentColor5 = rootView.findViewById(id);
      if (recentColor5 == null) {
        break missingId;
      }

      id = R.id.recent_color6;
      ColorView recentColor6 = rootView.findViewById(id);
      if (recentColor6 == null) {
        break missingId;
      }

      id = R.id.recent_color7;
      ColorView recentColor7 = rootView.findViewById(id);
      if (recentColor7 == null) {
        break missingId;
      }

      // sample_button is the last child that ends up in a field; the two label lookups after it
      // still make bind fail if either label is absent.
      id = R.id.sample_button;
      ImageButton sampleButton = rootView.findViewById(id);
      if (sampleButton == null) {
        break missingId;
      }

      id = R.id.first_label;
      TextView firstLabel = rootView.findViewById(id);
      if (firstLabel == null) {
        break missingId;
      }

      id = R.id.second_label;
      TextView secondLabel = rootView.findViewById(id);
      if (secondLabel == null) {
        break missingId;
      }

      // Fourteen arguments in constructor order; the seven swatches share one type, so a swapped
      // pair would compile and misplace colors.
      return new RowRecentColorsBinding((ConstraintLayout) rootView, innerLayout, firstGuideline, secondGuideline, recentColor1, recentColor2, recentColor3, recentColor4, recentColor5, recentColor6, recentColor7, sampleButton, firstLabel, secondLabel);
    }
    // Reached by break with id holding the first failed lookup, for example R.id.second_label when
    // every other child exists.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
