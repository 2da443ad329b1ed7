/*
 * Holds typed references to the about overview screen's views under a ConstraintLayout root: a
 * card, a next button, a ViewPager and a toolbar. bind finds each by id in a fixed order. It
 * returns a binding only when all four exist; otherwise it throws NullPointerException naming the
 * first missing one.
 */
package com.tornelix.pigment.features.about.databinding;

import android.view.View;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager.widget.ViewPager;

import com.tornelix.pigment.R;

public final class ViewAboutOverviewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CardView card;

  @NonNull
  public final Button next;

  @NonNull
  public final ViewPager pager;

  @NonNull
  public final Toolbar toolbar;

  public ViewAboutOverviewBinding(@NonNull ConstraintLayout rootView, @NonNull CardView card,
      @NonNull Button next, @NonNull ViewPager pager, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.card = card;
    this.next = next;
    this.pager = pager;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewAboutOverviewBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing id is reported.
    int id;
    // Any failed lookup breaks out of this block, so the return is skipped and id identifies the
    // view that was missing.
    missingId:
    {
      // Lookups run card, next, pager, toolbar; if both pager and toolbar are absent, the message
      // names pager because it is checked first.
      id = R.id.card;
      CardView card = rootView.findViewById(id);
      if (card == null) {
        break missingId;
      }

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

      id = R.id.toolbar;
      Toolbar toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout; a layout with a different root type fails with
      // ClassCastException.
      return new ViewAboutOverviewBinding((ConstraintLayout) rootView, card, next, pager, toolbar);
    }
    // The resource name, such as package:id/next, makes the exception say which view the layout
    // lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
