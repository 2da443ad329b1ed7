package com.tornelix.pigment.databinding;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * Final fields hold the views of one inflated layout. The references never change after
 * construction.
 */
public final class DialogExportUpsellBinding implements ViewBinding {
  @NonNull
  public final ScrollView rootView;

  @NonNull
  public final ImageView image;

  @NonNull
  public final Button share;

  @NonNull
  public final Button subscribe;

  /**
   * textView29 is accepted but not stored, so no field exposes it.
   */
  public DialogExportUpsellBinding(@NonNull ScrollView rootView, @NonNull ImageView image,
      @NonNull Button share, @NonNull Button subscribe, @NonNull TextView textView29) {
    this.rootView = rootView;
    this.image = image;
    this.share = share;
    this.subscribe = subscribe;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }
}
