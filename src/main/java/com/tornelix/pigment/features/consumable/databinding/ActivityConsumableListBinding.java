/*
 * Holds typed references to the views of the activity_consumable_list layout, found once by ID so
 * callers avoid repeated lookups. inflate builds the layout with no parent and hands the tree to
 * bind. bind looks up ten required views in a fixed order and stops at the first one missing,
 * throwing with that ID's resource name. coinBar must exist for bind to succeed, although callers
 * can reach it only through the root.
 */
package com.tornelix.pigment.features.consumable.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.ContentLoadingProgressBar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.tornelix.pigment.R;

@SuppressWarnings("CheckResult")
public final class ActivityConsumableListBinding implements ViewBinding {
  /**
   * bind casts the view it is given to CoordinatorLayout, so the layout's root must be of that
   * type.
   */
  @NonNull
  public final CoordinatorLayout rootView;

  @NonNull
  public final TextView coinCount;

  @NonNull
  public final CoordinatorLayout content;

  @NonNull
  public final TextView error;

  @NonNull
  public final ImageView header;

  @NonNull
  public final RecyclerView list;

  @NonNull
  public final ContentLoadingProgressBar loading;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final Button unlockAllButton;

  @NonNull
  public final TextView unlockAllTitle;

  /**
   * Accepts coinBar so the signature matches bind's lookup list, but coinBar is not assigned to
   * any field.
   */
  public ActivityConsumableListBinding(@NonNull CoordinatorLayout rootView,
      @NonNull ConstraintLayout coinBar, @NonNull TextView coinCount,
      @NonNull CoordinatorLayout content, @NonNull TextView error, @NonNull ImageView header,
      @NonNull RecyclerView list, @NonNull ContentLoadingProgressBar loading,
      @NonNull Toolbar toolbar, @NonNull Button unlockAllButton,
      @NonNull TextView unlockAllTitle) {
    this.rootView = rootView;
    this.coinCount = coinCount;
    this.content = content;
    this.error = error;
    this.header = header;
    this.list = list;
    this.loading = loading;
    this.toolbar = toolbar;
    this.unlockAllButton = unlockAllButton;
    this.unlockAllTitle = unlockAllTitle;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityConsumableListBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent and attachToRoot false, the inflated root comes back unattached, and the
    // caller is responsible for placing it.
    View root = inflater.inflate(R.layout.activity_consumable_list, null, false);
    return bind(root);
  }

  @NonNull
  public static ActivityConsumableListBinding bind(@NonNull View rootView) {
    // id always holds the ID of the lookup in progress, so after a break it identifies exactly the
    // view that came back null.
    int id;
    // Any null lookup breaks out of this labelled block; only a complete set of ten views reaches
    // the return inside it.
    missingId:
    {
      id = R.id.coinBar;
      ConstraintLayout coinBar = rootView.findViewById(id);
      if (coinBar == null) {
        break missingId;
      }

      id = R.id.coinCount;
      TextView coinCount = rootView.findViewById(id);
      if (coinCount == null) {
        break missingId;
      }

      id = R.id.content;
      CoordinatorLayout content = rootView.findViewById(id);
      if (content == null) {
        break missingId;
      }

      id = R.id.error;
      TextView error = rootView.findViewById(id);
      if (error == null) {
        break missingId;
      }

      id = R.id.header;
      ImageView header = rootView.findViewById(id);
      if (header == null) {
        break missingId;
      }

      id = R.id.list;
      RecyclerView list = rootView.findViewById(id);
      if (list == null) {
        break missingId;
      }

      id = R.id.loading;
      ContentLoadingProgressBar loading = rootView.findViewById(id);
      if (loading == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.unlockAllButton;
      Button unlockAllButton = rootView.findViewById(id);
      if (unlockAllButton == null) {
        break missingId;
      }

      id = R.id.unlockAllTitle;
      TextView unlockAllTitle = rootView.findViewById(id);
      if (unlockAllTitle == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the view passed in is not a CoordinatorLayout.
      return new ActivityConsumableListBinding((CoordinatorLayout) rootView, coinBar, coinCount, content, error, header, list, loading, toolbar, unlockAllButton, unlockAllTitle);
    }
    // getResourceName converts the numeric ID into its full resource name for the message; it
    // throws Resources.NotFoundException if the ID is unknown.
    String missingId = rootView.getResources().getResourceName(id);
    // For example, if the layout lacks the toolbar, the lookups for coinBar through loading
    // succeed, id is left at R.id.toolbar, and the message names that resource.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
