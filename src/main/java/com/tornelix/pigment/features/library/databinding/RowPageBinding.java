/*
 * Binds a page row whose root is a SquareConstraintLayout, and exposes the image, premium marker
 * and restart button. inflate creates the tree against an optional parent and then defers to bind.
 * bind finds the three children in order and reuses the root itself as the container. If a child
 * is missing, bind throws a NullPointerException with that child's resource name.
 */
package com.tornelix.pigment.features.library.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.tornelix.pigment.R;
import com.tornelix.pigment.features.library.common.SquareConstraintLayout;

public final class RowPageBinding implements ViewBinding {
    @NonNull
    public final SquareConstraintLayout rootView;

    @NonNull
    public final ImageView image;

    @NonNull
    public final ImageView premium;

    @NonNull
    public final ImageButton restart;

    public RowPageBinding(@NonNull SquareConstraintLayout rootView, @NonNull ImageView image,
                          @NonNull ImageView premium, @NonNull ImageButton restart,
                          @NonNull SquareConstraintLayout container) {
        this.rootView = rootView;
        this.image = image;
        this.premium = premium;
        this.restart = restart;
    }

    @Override
    @NonNull
    public SquareConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static RowPageBinding bind(@NonNull View rootView) {
        // Each required child is looked up in turn; the first missing id is reported.
        int id;
        missingId:
        {
            id = R.id.image;
            ImageView image = rootView.findViewById(id);
            if (image == null) {
                break missingId;
            }

            id = R.id.premium;
            ImageView premium = rootView.findViewById(id);
            if (premium == null) {
                break missingId;
            }

            id = R.id.restart;
            ImageButton restart = rootView.findViewById(id);
            if (restart == null) {
                break missingId;
            }

            // The container is the root itself, so no lookup can fail for it; a root of another
            // type throws ClassCastException here instead.
            SquareConstraintLayout container = (SquareConstraintLayout) rootView;

            return new RowPageBinding((SquareConstraintLayout) rootView, image, premium, restart,
                    container);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static RowPageBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater uses parent only to build layout params; the view is added below, and only
        // when attachToParent is true, in which case parent must be non-null.
        View root = inflater.inflate(R.layout.row_page, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // inflate relies on bind for every child check, so an inflated layout missing image,
        // premium or restart throws before the binding is returned.
        return bind(root);
    }
}
