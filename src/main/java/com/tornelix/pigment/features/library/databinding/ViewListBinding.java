/*
 * Binds a list view with a FrameLayout root, exposing its empty-state text, RecyclerView and
 * loading bar. bind looks up the three children in turn and throws a NullPointerException naming
 * the first one it cannot find.
 */
package com.tornelix.pigment.features.library.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.widget.ContentLoadingProgressBar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.tornelix.pigment.R;

public final class ViewListBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final TextView empty;

  @NonNull
  public final RecyclerView list;

  /**
   * Declared as ContentLoadingProgressBar, so findViewById assigns into that type and a layout
   * using a plain ProgressBar under this id fails with ClassCastException.
   */
  @NonNull
  public final ContentLoadingProgressBar loading;

  public ViewListBinding(@NonNull FrameLayout rootView, @NonNull TextView empty,
      @NonNull RecyclerView list, @NonNull ContentLoadingProgressBar loading) {
    this.rootView = rootView;
    this.empty = empty;
    this.list = list;
    this.loading = loading;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewListBinding bind(@NonNull View rootView) {
    int id;
    missingId:
    {
      id = R.id.empty;
      TextView empty = rootView.findViewById(id);
      if (empty == null) {
        break missingId;
      }

      id = R.id.list;
      RecyclerView list = rootView.findViewById(id);
      if (list == null) {
        break missingId;
      }

      id = R.id.loading;
      ContentLoadingProgressBar loading = rootView.findViewById(id);
      if (loading == null) {
        break missingId;
      }

      // The root is cast to FrameLayout; any other root type throws ClassCastException after all
      // three lookups have passed.
      return new ViewListBinding((FrameLayout) rootView, empty, list, loading);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
