/*
 * Binds the create-project layout, whose root is a LinearLayout, and exposes its label text. bind
 * requires both a label and a loading bar to be present. If either is absent, it throws a
 * NullPointerException naming that id.
 */
package com.tornelix.pigment.features.library.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.tornelix.pigment.R;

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

  @NonNull
  public static LibFragmentCreateProjectBinding bind(@NonNull View rootView) {
    int id;
    missingId:
    {
      id = R.id.label;
      TextView label = rootView.findViewById(id);
      if (label == null) {
        break missingId;
      }

      // loading must be found for bind to succeed, so removing it from the layout breaks binding.
      id = R.id.loading;
      ProgressBar loading = rootView.findViewById(id);
      if (loading == null) {
        break missingId;
      }

      // The root must be a LinearLayout here, matching the return type of getRoot.
      return new LibFragmentCreateProjectBinding((LinearLayout) rootView, label, loading);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
