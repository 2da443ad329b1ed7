/*
 * Binds the dialog_upsell_brushes layout, rooted in a ConstraintLayout, to typed fields for its
 * navigation and purchase buttons, tabs, texts and SimpleBrushingView preview. inflate creates the
 * tree and passes its root to bind, which looks up ten children by id and builds the binding only
 * when all are present. Otherwise it throws a NullPointerException carrying the resource name of
 * the first absent id. container_layout must exist for binding to succeed, yet no field keeps it.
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

import com.google.android.material.tabs.TabLayout;
import com.tornelix.pigment.R;
import com.tornelix.pigment.features.upsell.brushes.SimpleBrushingView;

public final class DialogUpsellBrushesBinding implements ViewBinding {
  /**
   * Private here, so callers reach the root only through getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View background;

  @NonNull
  public final TextView brushTitle;

  @NonNull
  public final SimpleBrushingView brushingView;

  @NonNull
  public final ImageButton close;

  @NonNull
  public final ImageButton next;

  @NonNull
  public final ImageButton previous;

  @NonNull
  public final Button purchaseButton;

  @NonNull
  public final TabLayout tabs;

  @NonNull
  public final TextView title;

  /**
   * containerLayout is accepted so bind can require it, but no field stores it.
   */
  public DialogUpsellBrushesBinding(@NonNull ConstraintLayout rootView,
      @NonNull View background, @NonNull TextView brushTitle,
      @NonNull SimpleBrushingView brushingView, @NonNull ImageButton close,
      @NonNull ConstraintLayout containerLayout, @NonNull ImageButton next,
      @NonNull ImageButton previous, @NonNull Button purchaseButton, @NonNull TabLayout tabs,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.background = background;
    this.brushTitle = brushTitle;
    this.brushingView = brushingView;
    this.close = close;
    this.next = next;
    this.previous = previous;
    this.purchaseButton = purchaseButton;
    this.tabs = tabs;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogUpsellBrushesBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing id is reported.
    int id;
    // Lookups run in alphabetical order of id name. If both close and tabs are absent, the break
    // happens at close and the message names close, because it is checked first.
    missingId: {
      id = R.id.background;
      View background = rootView.findViewById(id);
      if (background == null) {
        break missingId;
      }

      id = R.id.brush_title;
      TextView brushTitle = rootView.findViewById(id);
      if (brushTitle == null) {
        break missingId;
      }

      id = R.id.brushing_view;
      // findViewById's generic result is inferred as SimpleBrushingView. A view of another class
      // under this id fails with ClassCastException at this assignment, not with the missing-id
      // error.
      SimpleBrushingView brushingView = rootView.findViewById(id);
      if (brushingView == null) {
        break missingId;
      }

      id = R.id.close;
      ImageButton close = rootView.findViewById(id);
      if (close == null) {
        break missingId;
      }

      id = R.id.container_layout;
      ConstraintLayout containerLayout = rootView.findViewById(id);
      if (containerLayout == null) {
        break missingId;
      }

      id = R.id.next;
      ImageButton next = rootView.findViewById(id);
      if (next == null) {
        break missingId;
      }

      id = R.id.previous;
      ImageButton previous = rootView.findViewById(id);
      if (previous == null) {
        break missingId;
      }

      id = R.id.purchase_button;
      Button purchaseButton = rootView.findViewById(id);
      if (purchaseButton == null) {
        break missingId;
      }

      id = R.id.tabs;
      TabLayout tabs = rootView.findViewById(id);
      if (tabs == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      // The cast requires the passed root to be a ConstraintLayout; otherwise ClassCastException
      // is thrown after all lookups succeed.
      return new DialogUpsellBrushesBinding((ConstraintLayout) rootView, background, brushTitle, brushingView, close, containerLayout, next, previous, purchaseButton, tabs, title);
    }
    // getResourceName turns the numeric id into its package:type/entry name for the message; it
    // throws Resources.NotFoundException for an unknown id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static DialogUpsellBrushesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogUpsellBrushesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot true, inflate would return parent instead of the new view, and bind would
    // cast and search the wrong root. Attaching manually keeps the returned root as the layout's
    // own view.
    View root = inflater.inflate(R.layout.dialog_upsell_brushes, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
