package com.tornelix.pigment.features.about.databinding;

import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class ViewAboutPigmentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CardView card;

  @NonNull
  public final TextView description;

  @NonNull
  public final ImageButton instagram;

  @NonNull
  public final ImageButton rate;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final ImageButton twitter;

  @NonNull
  public final TextView version;

  /**
   * The logo view must be supplied and non-null, but it is not stored, so the binding exposes no
   * field for it.
   */
  public ViewAboutPigmentBinding(@NonNull ConstraintLayout rootView, @NonNull CardView card,
      @NonNull TextView description, @NonNull ImageButton instagram, @NonNull ImageView logo,
      @NonNull ImageButton rate, @NonNull Toolbar toolbar, @NonNull ImageButton twitter,
      @NonNull TextView version) {
    this.rootView = rootView;
    this.card = card;
    this.description = description;
    this.instagram = instagram;
    this.rate = rate;
    this.toolbar = toolbar;
    this.twitter = twitter;
    this.version = version;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }
}
