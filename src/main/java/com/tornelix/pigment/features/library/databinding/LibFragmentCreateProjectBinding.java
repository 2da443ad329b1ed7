package com.tornelix.pigment.features.library.databinding;

import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * Binding for the create-project view. Its root is a LinearLayout, so getRoot() returns that type.
 */
public final class LibFragmentCreateProjectBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView label;

  public LibFragmentCreateProjectBinding(@NonNull LinearLayout rootView, @NonNull TextView label,
      @NonNull ProgressBar loading) {
    this.rootView = rootView;
    this.label = label;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }
}
