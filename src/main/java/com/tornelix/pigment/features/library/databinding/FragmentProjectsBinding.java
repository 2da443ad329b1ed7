package com.tornelix.pigment.features.library.databinding;

import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

/**
 * Typed references to the projects list screen. The root is private and is reached through
 * getRoot().
 */
public final class FragmentProjectsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView empty;

  @NonNull
  public final RecyclerView list;

  @NonNull
  public final ProgressBar loading;

  /**
   * Every argument is non-null by contract, and each field is final and set only here.
   */
  public FragmentProjectsBinding(@NonNull ConstraintLayout rootView, @NonNull TextView empty,
      @NonNull RecyclerView list, @NonNull ProgressBar loading) {
    this.rootView = rootView;
    this.empty = empty;
    this.list = list;
    this.loading = loading;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }
}
