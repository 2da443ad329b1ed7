/*
 * Holds typed references to the about list screen's views: a ConstraintLayout root with a
 * RecyclerView list and a Toolbar. bind looks up each child by id and builds the binding only when
 * every one is found, otherwise it throws.
 */
package com.tornelix.pigment.features.about.databinding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.tornelix.pigment.R;

public final class ViewAboutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView list;

  @NonNull
  public final Toolbar toolbar;

  public ViewAboutBinding(@NonNull ConstraintLayout rootView, @NonNull RecyclerView list,
      @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.list = list;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewAboutBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing id is reported.
    int id;
    // Breaking out of this labelled block skips the return and falls through to the error path,
    // with id still holding the view that was not found.
    missingId:
    {
      id = R.id.list;
      RecyclerView list = rootView.findViewById(id);
      if (list == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

      // The cast assumes the bound root is a ConstraintLayout; any other root type throws
      // ClassCastException here.
      return new ViewAboutBinding((ConstraintLayout) rootView, list, toolbar);
    }
    // getResourceName turns the numeric id into a name of the form package:id/toolbar, so the
    // message names the missing view rather than a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
