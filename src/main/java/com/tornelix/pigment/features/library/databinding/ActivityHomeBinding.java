package com.tornelix.pigment.features.library.databinding;

import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.tabs.TabLayout;

/**
 * Typed references to the home screen views. Each stored field is non-null by contract, so callers
 * read them without checks.
 */
public final class ActivityHomeBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final BottomNavigationView bottomNav;

  @NonNull
  public final FloatingActionButton fab;

  @NonNull
  public final FrameLayout homeContainer;

  @NonNull
  public final MaterialToolbar toolbar;

  /**
   * rootView and content are both ConstraintLayout, so passing them in swapped order compiles but
   * binds the wrong view.
   */
  public ActivityHomeBinding(@NonNull ConstraintLayout rootView, @NonNull AppBarLayout appBar,
      @NonNull BottomNavigationView bottomNav, @NonNull ConstraintLayout content,
      @NonNull FloatingActionButton fab, @NonNull FrameLayout homeContainer,
      @NonNull TabLayout tabs, @NonNull MaterialToolbar toolbar) {
    this.rootView = rootView;
    this.bottomNav = bottomNav;
    this.fab = fab;
    this.homeContainer = homeContainer;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }
}
