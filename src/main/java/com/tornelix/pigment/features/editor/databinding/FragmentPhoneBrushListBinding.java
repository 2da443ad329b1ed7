/*
 * Wraps a layout whose root is itself a RecyclerView, exposing that one view both as the private
 * root and as the public list field.
 */
package com.tornelix.pigment.features.editor.databinding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

public final class FragmentPhoneBrushListBinding implements ViewBinding {
  @NonNull
  private final RecyclerView rootView;

  @NonNull
  public final RecyclerView list;

  public FragmentPhoneBrushListBinding(@NonNull RecyclerView rootView, @NonNull RecyclerView list) {
    this.rootView = rootView;
    this.list = list;
  }

  @Override
  @NonNull
  public RecyclerView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPhoneBrushListBinding bind(@NonNull View rootView) {
    // The root is the list itself, so there is no child to look up.
    RecyclerView list = (RecyclerView) rootView;

    // Both arguments are the same object; bind never looks anything up by id and throws
    // ClassCastException for any root that is not a RecyclerView.
    return new FragmentPhoneBrushListBinding((RecyclerView) rootView, list);
  }
}
