/*
 * Typed holder for the views of the activity_rewarded_unlock layout. inflate builds the layout
 * detached from any parent and passes its root to bind. bind looks up each required child ID in a
 * fixed order and either returns a binding or throws, naming the first ID it could not find. bind
 * needs imgArrows and textSubtitle to exist even though only the root and the three buttons are
 * kept as fields.
 */
package com.tornelix.pigment.features.rewardedunlock.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.tornelix.pigment.R;

public final class ActivityRewardedUnlockBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageButton buttonClose;

  @NonNull
  public final Button buttonSubscribe;

  @NonNull
  public final Button buttonUnlock;

  public ActivityRewardedUnlockBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageButton buttonClose, @NonNull Button buttonSubscribe,
      @NonNull Button buttonUnlock, @NonNull ImageView imgArrows,
      @NonNull TextView textSubtitle) {
    this.rootView = rootView;
    this.buttonClose = buttonClose;
    this.buttonSubscribe = buttonSubscribe;
    this.buttonUnlock = buttonUnlock;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityRewardedUnlockBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent with attachToRoot false leaves the root unattached, so the caller must install
    // getRoot() itself, for example with setContentView.
    View root = inflater.inflate(R.layout.activity_rewarded_unlock, null, false);
    return bind(root);
  }

  @NonNull
  public static ActivityRewardedUnlockBinding bind(@NonNull View rootView) {
    int id;
    // id always holds the ID most recently looked up, so after a break it names the missing view.
    // If buttonUnlock is absent, the lookups for imgArrows and textSubtitle are skipped and the
    // message carries the resource name of R.id.buttonUnlock.
    missingId:
    {
      id = R.id.buttonClose;
      ImageButton buttonClose = rootView.findViewById(id);
      if (buttonClose == null) {
        break missingId;
      }

      id = R.id.buttonSubscribe;
      Button buttonSubscribe = rootView.findViewById(id);
      if (buttonSubscribe == null) {
        break missingId;
      }

      id = R.id.buttonUnlock;
      Button buttonUnlock = rootView.findViewById(id);
      if (buttonUnlock == null) {
        break missingId;
      }

      id = R.id.imgArrows;
      ImageView imgArrows = rootView.findViewById(id);
      if (imgArrows == null) {
        break missingId;
      }

      id = R.id.textSubtitle;
      TextView textSubtitle = rootView.findViewById(id);
      if (textSubtitle == null) {
        break missingId;
      }

      return new ActivityRewardedUnlockBinding((ConstraintLayout) rootView, buttonClose, buttonSubscribe, buttonUnlock, imgArrows, textSubtitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
