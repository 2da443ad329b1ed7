/*
 * Wraps the dialog_export_upsell layout, whose root is a ScrollView, and exposes its image, share
 * and subscribe children as fields. inflate builds the view tree and hands its root to bind. bind
 * resolves each child by id and either constructs the binding or throws a NullPointerException
 * naming the first absent id. The textView29 lookup makes binding fail when that view is absent,
 * but the constructor does not keep it.
 */
package com.tornelix.pigment.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.tornelix.pigment.R;

public final class DialogExportUpsellBinding implements ViewBinding {
  @NonNull
  public final ScrollView rootView;

  @NonNull
  public final ImageView image;

  @NonNull
  public final Button share;

  @NonNull
  public final Button subscribe;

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

  @NonNull
  public static DialogExportUpsellBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing id is reported.
    int id;
    // A labeled block lets any failed lookup jump straight to the error path with id still holding
    // the failing resource id; reaching the return skips that path.
    missingId: {
      id = R.id.image;
      ImageView image = rootView.findViewById(id);
      if (image == null) {
        break missingId;
      }

      id = R.id.share;
      Button share = rootView.findViewById(id);
      if (share == null) {
        break missingId;
      }

      id = R.id.subscribe;
      Button subscribe = rootView.findViewById(id);
      if (subscribe == null) {
        break missingId;
      }

      id = R.id.textView29;
      TextView textView29 = rootView.findViewById(id);
      if (textView29 == null) {
        break missingId;
      }

      // The cast assumes the given root is a ScrollView; any other view type throws
      // ClassCastException here.
      return new DialogExportUpsellBinding((ScrollView) rootView, image, share, subscribe, textView29);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static DialogExportUpsellBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogExportUpsellBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false returns the inflated root itself rather than parent, so
    // bind searches the layout's own tree; adding it afterwards gives the same attachment.
    View root = inflater.inflate(R.layout.dialog_export_upsell, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
