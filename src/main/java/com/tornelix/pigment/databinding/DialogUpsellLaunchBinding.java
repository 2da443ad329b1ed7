/*
 * Binds the dialog_upsell_launch layout, a ConstraintLayout root, to fields for its trial button,
 * close button, ViewPager, tabs and two texts. inflate produces the tree and hands the root to
 * bind. bind requires seven child ids to resolve before constructing the binding, and throws a
 * NullPointerException naming the first one absent. The container view is required but not
 * retained.
 */
package com.tornelix.pigment.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.tornelix.pigment.R;

public final class DialogUpsellLaunchBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final Button buttonTrial;

  @NonNull
  public final ImageButton close;

  @NonNull
  public final ViewPager pager;

  @NonNull
  public final TextView subscriptions;

  @NonNull
  public final TabLayout tabs;

  @NonNull
  public final TextView textTrialDescription;

  /**
   * container is taken only so bind can insist it exists; no field keeps it.
   */
  public DialogUpsellLaunchBinding(@NonNull ConstraintLayout rootView, @NonNull Button buttonTrial,
      @NonNull ImageButton close, @NonNull ConstraintLayout container, @NonNull ViewPager pager,
      @NonNull TextView subscriptions, @NonNull TabLayout tabs,
      @NonNull TextView textTrialDescription) {
    this.rootView = rootView;
    this.buttonTrial = buttonTrial;
    this.close = close;
    this.pager = pager;
    this.subscriptions = subscriptions;
    this.tabs = tabs;
    this.textTrialDescription = textTrialDescription;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogUpsellLaunchBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing id is reported.
    int id;
    // Ids are checked alphabetically, from button_trial to text_trial_description. A layout
    // lacking both pager and tabs therefore reports pager.
    missingId: {
      id = R.id.button_trial;
      Button buttonTrial = rootView.findViewById(id);
      if (buttonTrial == null) {
        break missingId;
      }

      id = R.id.close;
      ImageButton close = rootView.findViewById(id);
      if (close == null) {
        break missingId;
      }

      id = R.id.container;
      ConstraintLayout container = rootView.findViewById(id);
      if (container == null) {
        break missingId;
      }

      id = R.id.pager;
      // The generic findViewById result is inferred as ViewPager, so a different view class under
      // this id throws ClassCastException here.
      ViewPager pager = rootView.findViewById(id);
      if (pager == null) {
        break missingId;
      }

      id = R.id.subscriptions;
      TextView subscriptions = rootView.findViewById(id);
      if (subscriptions == null) {
        break missingId;
      }

      id = R.id.tabs;
      TabLayout tabs = rootView.findViewById(id);
      if (tabs == null) {
        break missingId;
      }

      id = R.id.text_trial_description;
      TextView textTrialDescription = rootView.findViewById(id);
      if (textTrialDescription == null) {
        break missingId;
      }

      // Casting requires the root to be a ConstraintLayout; a different root type fails here,
      // after every child was found.
      return new DialogUpsellLaunchBinding((ConstraintLayout) rootView, buttonTrial, close, container, pager, subscriptions, tabs, textTrialDescription);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static DialogUpsellLaunchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogUpsellLaunchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps inflate returning the new view rather than parent, so bind and the root
    // cast apply to this layout; addView then attaches it when asked.
    View root = inflater.inflate(R.layout.dialog_upsell_launch, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
