/*
 * Binds the dialog_onboarding layout: a ConstraintLayout root with a next button, a ViewPager and
 * a TabLayout. inflate creates the tree detached from any parent and hands it to bind, which
 * checks the three children in order and builds the binding, or throws naming the first absent
 * one.
 */
package com.tornelix.pigment.features.editor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import com.tornelix.pigment.R;

public final class DialogOnboardingBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final Button next;

  @NonNull
  public final ViewPager pager;

  @NonNull
  public final TabLayout tabs;

  public DialogOnboardingBinding(@NonNull ConstraintLayout rootView, @NonNull Button next,
      @NonNull ViewPager pager, @NonNull TabLayout tabs) {
    this.rootView = rootView;
    this.next = next;
    this.pager = pager;
    this.tabs = tabs;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogOnboardingBinding inflate(@NonNull LayoutInflater inflater) {
    // Nothing is attached here; the caller is responsible for adding getRoot() to a parent.
    View root = inflater.inflate(R.layout.dialog_onboarding, null, false);
    return bind(root);
  }

  @NonNull
  public static DialogOnboardingBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing id is reported.
    int id;
    missingId:
    {
      id = R.id.next;
      Button next = rootView.findViewById(id);
      if (next == null) {
        break missingId;
      }

      id = R.id.pager;
      ViewPager pager = rootView.findViewById(id);
      if (pager == null) {
        break missingId;
      }

      id = R.id.tabs;
      TabLayout tabs = rootView.findViewById(id);
      if (tabs == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, or this cast throws ClassCastException even though
      // all three children were found.
      return new DialogOnboardingBinding((ConstraintLayout) rootView, next, pager, tabs);
    }
    // A missing child surfaces as a NullPointerException rather than a null field, so every field
    // of a binding returned by bind came from a successful lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
