package com.tornelix.pigment.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.google.android.exoplayer2.ui.PlayerView;

public final class ViewVideoBinding implements ViewBinding {
  @NonNull
  public final View rootView;

  @NonNull
  public final PlayerView playerView;

  /**
   * rootView is typed as plain View, so getRoot() offers no layout-specific methods.
   */
  public ViewVideoBinding(@NonNull View rootView, @NonNull PlayerView playerView) {
    this.rootView = rootView;
    this.playerView = playerView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }
}
