package com.tornelix.pigment.features.editor.databinding;

import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;

import com.tornelix.pigment.features.editor.views.ColorView;

/**
 * Binding for the recent-colors row: seven swatches and a sample button.
 */
public final class RowRecentColorsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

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
   * Only the root, the seven swatches and sampleButton become fields. The seven ColorView
   * parameters share a type, so their order alone decides which field holds which swatch.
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
}
