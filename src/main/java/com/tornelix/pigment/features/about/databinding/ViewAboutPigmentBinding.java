/*
 * Holds typed references to the about-the-app screen's views under a ConstraintLayout root. These
 * are a card, description and version texts, instagram, rate and twitter image buttons, and a
 * toolbar. bind checks eight child ids, the logo among them, and builds the binding only if every
 * one is present. Otherwise it throws NullPointerException naming the first id it could not find.
 */
package com.tornelix.pigment.features.about.databinding;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.tornelix.pigment.R;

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
   * The constructor also receives the logo view, but only the eight views with fields can be
   * reached afterwards.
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

  @NonNull
  public static ViewAboutPigmentBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing id is reported.
    int id;
    // A failed lookup breaks out of this block, skipping the return, with id set to the missing
    // view.
    missingId:
    {
      // Lookups run in alphabetical id order from card to version, so with several views missing
      // the message names the alphabetically first, e.g. card rather than version.
      id = R.id.card;
      CardView card = rootView.findViewById(id);
      if (card == null) {
        break missingId;
      }

      id = R.id.description;
      TextView description = rootView.findViewById(id);
      if (description == null) {
        break missingId;
      }

      id = R.id.instagram;
      ImageButton instagram = rootView.findViewById(id);
      if (instagram == null) {
        break missingId;
      }

      // The logo is checked like the others, so a layout without it makes bind throw.
      id = R.id.logo;
      ImageView logo = rootView.findViewById(id);
      if (logo == null) {
        break missingId;
      }

      id = R.id.rate;
      ImageButton rate = rootView.findViewById(id);
      if (rate == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.twitter;
      ImageButton twitter = rootView.findViewById(id);
      if (twitter == null) {
        break missingId;
      }

      id = R.id.version;
      TextView version = rootView.findViewById(id);
      if (version == null) {
        break missingId;
      }

      // Casting the root requires the layout's top view to be a ConstraintLayout; otherwise this
      // throws ClassCastException.
      return new ViewAboutPigmentBinding((ConstraintLayout) rootView, card, description, instagram, logo, rate, toolbar, twitter, version);
    }
    // getResourceName converts the id to a readable name such as package:id/twitter for the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
