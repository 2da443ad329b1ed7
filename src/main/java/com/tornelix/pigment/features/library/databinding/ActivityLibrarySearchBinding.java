/*
 * Binds the library search layout and exposes the divider, results list, progress bar and
 * SearchView as typed fields, while the root stays private behind getRoot. bind checks six child
 * ids in a fixed order. It throws a NullPointerException naming the first id that is absent, so a
 * layout that drops or renames any of them fails at bind time rather than on first use.
 */
package com.tornelix.pigment.features.library.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.SearchView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.tornelix.pigment.R;

public final class ActivityLibrarySearchBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View divider;

  @NonNull
  public final RecyclerView list;

  @NonNull
  public final ProgressBar progress;

  @NonNull
  public final SearchView search;

  public ActivityLibrarySearchBinding(@NonNull ConstraintLayout rootView, @NonNull View divider,
      @NonNull RecyclerView list, @NonNull ProgressBar progress,
      @NonNull ConstraintLayout searchContainer, @NonNull SearchView search,
      @NonNull LinearLayout searchSubHeader) {
    this.rootView = rootView;
    this.divider = divider;
    this.list = list;
    this.progress = progress;
    this.search = search;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLibrarySearchBinding bind(@NonNull View rootView) {
    // id is declared outside the labeled block so the error path after it can still read the last
    // id that was tried.
    int id;
    missingId:
    {
      id = R.id.divider;
      View divider = rootView.findViewById(id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.list;
      RecyclerView list = rootView.findViewById(id);
      if (list == null) {
        break missingId;
      }

      id = R.id.progress;
      ProgressBar progress = rootView.findViewById(id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.search_container;
      ConstraintLayout searchContainer = rootView.findViewById(id);
      if (searchContainer == null) {
        break missingId;
      }

      id = R.id.search;
      SearchView search = rootView.findViewById(id);
      if (search == null) {
        break missingId;
      }

      id = R.id.search_sub_header;
      LinearLayout searchSubHeader = rootView.findViewById(id);
      if (searchSubHeader == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout; a layout whose top element is another type fails
      // here with ClassCastException.
      return new ActivityLibrarySearchBinding((ConstraintLayout) rootView, divider, list, progress, searchContainer, search, searchSubHeader);
    }
    // For example, if search is absent, the lookups of divider, list, progress and
    // search_container succeed, id is left at R.id.search, and the message ends with that id's
    // resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
