package com.tornelix.pigment.features.rewardedunlock.databinding;

import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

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

  /**
   * Returns the same ConstraintLayout that was passed to the constructor.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

}
