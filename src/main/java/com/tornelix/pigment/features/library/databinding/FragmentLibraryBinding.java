/*
 * Holds typed references to the library fragment's empty-state text, loading bar and ViewPager2,
 * with the ConstraintLayout root reachable only through getRoot.
 */
package com.tornelix.pigment.features.library.databinding;

import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.ContentLoadingProgressBar;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;

public final class FragmentLibraryBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView empty;

  /**
   * A ContentLoadingProgressBar delays showing and hiding itself so that very short loads do not
   * flash the bar on screen.
   */
  @NonNull
  public final ContentLoadingProgressBar loading;

  @NonNull
  public final ViewPager2 pager;

  public FragmentLibraryBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout container, @NonNull TextView empty,
      @NonNull ContentLoadingProgressBar loading, @NonNull ViewPager2 pager) {
    this.rootView = rootView;
    this.empty = empty;
    this.loading = loading;
    this.pager = pager;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }
}
