/*
 * Wraps the home screen layout and gives typed access to its bottom navigation, floating action
 * button, container frame and toolbar. inflate builds the view tree with no parent and hands it to
 * bind. bind looks up seven required child ids in a fixed order and then calls the constructor.
 * The first id that findViewById cannot resolve ends the lookups, and its resource name is
 * reported in a NullPointerException. Callers therefore get either a complete binding or an
 * exception, never a partly filled one.
 */
package com.tornelix.pigment.features.library.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.tabs.TabLayout;
import com.tornelix.pigment.R;

public final class ActivityHomeBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final BottomNavigationView bottomNav;

  @NonNull
  public final FloatingActionButton fab;

  @NonNull
  public final FrameLayout homeContainer;

  @NonNull
  public final MaterialToolbar toolbar;

  public ActivityHomeBinding(@NonNull ConstraintLayout rootView, @NonNull AppBarLayout appBar,
      @NonNull BottomNavigationView bottomNav, @NonNull ConstraintLayout content,
      @NonNull FloatingActionButton fab, @NonNull FrameLayout homeContainer,
      @NonNull TabLayout tabs, @NonNull MaterialToolbar toolbar) {
    this.rootView = rootView;
    this.bottomNav = bottomNav;
    this.fab = fab;
    this.homeContainer = homeContainer;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityHomeBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, no container supplies layout params for the root, so the caller must
    // attach getRoot() to a window or parent itself.
    View root = inflater.inflate(R.layout.activity_home, null, false);
    return bind(root);
  }

  @NonNull
  public static ActivityHomeBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets any failed lookup jump straight to the error path, with id still
    // holding the id that failed.
    missingId:
    {
      id = R.id.app_bar;
      AppBarLayout appBar = rootView.findViewById(id);
      if (appBar == null) {
        break missingId;
      }

      id = R.id.bottom_nav;
      BottomNavigationView bottomNav = rootView.findViewById(id);
      if (bottomNav == null) {
        break missingId;
      }

      id = R.id.content;
      ConstraintLayout content = rootView.findViewById(id);
      if (content == null) {
        break missingId;
      }

      id = R.id.fab;
      FloatingActionButton fab = rootView.findViewById(id);
      if (fab == null) {
        break missingId;
      }

      id = R.id.home_container;
      FrameLayout homeContainer = rootView.findViewById(id);
      if (homeContainer == null) {
        break missingId;
      }

      id = R.id.tabs;
      TabLayout tabs = rootView.findViewById(id);
      if (tabs == null) {
        break missingId;
      }

      id = R.id.toolbar;
      MaterialToolbar toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

      // Reached only when all seven lookups succeed; the cast throws ClassCastException if the
      // layout's root is not a ConstraintLayout.
      return new ActivityHomeBinding((ConstraintLayout) rootView, appBar, bottomNav, content, fab, homeContainer, tabs, toolbar);
    }
    // getResourceName turns the numeric id into its package:type/name form, so the message names
    // the view instead of printing a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
