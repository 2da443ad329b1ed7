package com.tornelix.pigment.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.tabs.TabLayout;
import com.tornelix.pigment.features.upsell.brushes.SimpleBrushingView;

public final class DialogUpsellBrushesBinding implements ViewBinding {
  /**
   * Private, so callers reach the root only through getRoot().
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View background;

  @NonNull
  public final TextView brushTitle;

  @NonNull
  public final SimpleBrushingView brushingView;

  @NonNull
  public final ImageButton close;

  @NonNull
  public final ImageButton next;

  @NonNull
  public final ImageButton previous;

  @NonNull
  public final Button purchaseButton;

  @NonNull
  public final TabLayout tabs;

  @NonNull
  public final TextView title;

  /**
   * containerLayout is accepted but not stored. Only the assigned fields expose views. Every field
   * is final, so each reference is fixed once the constructor returns.
   */
  public DialogUpsellBrushesBinding(@NonNull ConstraintLayout rootView,
      @NonNull View background, @NonNull TextView brushTitle,
      @NonNull SimpleBrushingView brushingView, @NonNull ImageButton close,
      @NonNull ConstraintLayout containerLayout, @NonNull ImageButton next,
      @NonNull ImageButton previous, @NonNull Button purchaseButton, @NonNull TabLayout tabs,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.background = background;
    this.brushTitle = brushTitle;
    this.brushingView = brushingView;
    this.close = close;
    this.next = next;
    this.previous = previous;
    this.purchaseButton = purchaseButton;
    this.tabs = tabs;
    this.title = title;
  }

  /**
   * The covariant return type lets callers use ConstraintLayout methods without a cast.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }
}
