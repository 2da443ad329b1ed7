package com.tornelix.pigment.databinding;

import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

/**
 * Fields are final and set once in the constructor. rootView is public and is also returned by
 * getRoot().
 */
public final class DialogUpsellLaunchBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final Button buttonTrial;

  @NonNull
  public final ImageButton close;

  @NonNull
  public final ViewPager pager;

  @NonNull
  public final TextView subscriptions;

  @NonNull
  public final TabLayout tabs;

  @NonNull
  public final TextView textTrialDescription;

  /**
   * container is accepted but not stored, so no field exposes it. The other arguments map
   * one-to-one onto fields.
   */
  public DialogUpsellLaunchBinding(@NonNull ConstraintLayout rootView, @NonNull Button buttonTrial,
      @NonNull ImageButton close, @NonNull ConstraintLayout container, @NonNull ViewPager pager,
      @NonNull TextView subscriptions, @NonNull TabLayout tabs,
      @NonNull TextView textTrialDescription) {
    this.rootView = rootView;
    this.buttonTrial = buttonTrial;
    this.close = close;
    this.pager = pager;
    this.subscriptions = subscriptions;
    this.tabs = tabs;
    this.textTrialDescription = textTrialDescription;
  }

  /**
   * The narrowed return type lets callers skip the cast from View.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }
}
