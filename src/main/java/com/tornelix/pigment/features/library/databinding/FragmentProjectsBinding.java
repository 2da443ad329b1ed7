/*
 * Binds the projects fragment layout, exposing the empty-state text, list and loading bar, while
 * the ConstraintLayout root stays private behind getRoot. bind looks up the three children in
 * order and throws a NullPointerException with the resource name of the first one that is missing.
 * The root itself is not looked up; it is only cast.
 */
package com.tornelix.pigment.features.library.databinding;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.tornelix.pigment.R;

public final class FragmentProjectsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView empty;

  @NonNull
  public final RecyclerView list;

  @NonNull
  public final ProgressBar loading;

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

  @NonNull
  public static FragmentProjectsBinding bind(@NonNull View rootView) {
    int id;
    missingId:
    {
      // Lookups search the whole tree under rootView, so each child may sit at any depth, not only
      // directly under the root.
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
      ProgressBar loading = rootView.findViewById(id);
      if (loading == null) {
        break missingId;
      }

      // Reached only when empty, list and loading were all found; the cast fails with
      // ClassCastException if the root is another layout type.
      return new FragmentProjectsBinding((ConstraintLayout) rootView, empty, list, loading);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
