package com.tornelix.pigment.features.consumable.databinding;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.ContentLoadingProgressBar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

/**
 * Holds the views of the consumable list screen. Both rootView and content are CoordinatorLayouts,
 * and getRoot returns rootView, not content.
 */
@SuppressWarnings("CheckResult")
public final class ActivityConsumableListBinding implements ViewBinding {
  @NonNull
  public final CoordinatorLayout rootView;

  @NonNull
  public final TextView coinCount;

  @NonNull
  public final CoordinatorLayout content;

  @NonNull
  public final TextView error;

  @NonNull
  public final ImageView header;

  @NonNull
  public final RecyclerView list;

  @NonNull
  public final ContentLoadingProgressBar loading;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final Button unlockAllButton;

  @NonNull
  public final TextView unlockAllTitle;

  /**
   * coinBar is accepted but not stored, so no field exposes that layout.
   */
  public ActivityConsumableListBinding(@NonNull CoordinatorLayout rootView,
      @NonNull ConstraintLayout coinBar, @NonNull TextView coinCount,
      @NonNull CoordinatorLayout content, @NonNull TextView error, @NonNull ImageView header,
      @NonNull RecyclerView list, @NonNull ContentLoadingProgressBar loading,
      @NonNull Toolbar toolbar, @NonNull Button unlockAllButton,
      @NonNull TextView unlockAllTitle) {
    this.rootView = rootView;
    this.coinCount = coinCount;
    this.content = content;
    this.error = error;
    this.header = header;
    this.list = list;
    this.loading = loading;
    this.toolbar = toolbar;
    this.unlockAllButton = unlockAllButton;
    this.unlockAllTitle = unlockAllTitle;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    // This is the outer CoordinatorLayout, distinct from the content field.
    return rootView;
  }
}
