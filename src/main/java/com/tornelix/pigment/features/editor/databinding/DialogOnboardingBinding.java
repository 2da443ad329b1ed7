package com.tornelix.pigment.features.editor.databinding;

import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

/**
 * Binding for the onboarding dialog: pager, tab strip and next button, all non-null and final.
 */
public final class DialogOnboardingBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final Button next;

  @NonNull
  public final ViewPager pager;

  @NonNull
  public final TabLayout tabs;

  public DialogOnboardingBinding(@NonNull ConstraintLayout rootView, @NonNull Button next,
      @NonNull ViewPager pager, @NonNull TabLayout tabs) {
    this.rootView = rootView;
    this.next = next;
    this.pager = pager;
    this.tabs = tabs;
  }

  /**
   * Covariant return yields the ConstraintLayout root without a cast.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }
}
