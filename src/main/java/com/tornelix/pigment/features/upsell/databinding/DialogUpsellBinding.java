/*
 * Typed holder for the views of the dialog_upsell layout, including the plan radio group with its
 * weekly, monthly and yearly buttons, the continue button, the FAQ view and the scrim. inflate
 * builds the layout detached from any parent and hands its root to bind. bind looks up fifteen
 * child IDs in a fixed order and returns a binding only when all are found; otherwise it throws,
 * naming the first missing ID. The constructor takes every found view but keeps only the root and
 * eleven children as fields.
 */
package com.tornelix.pigment.features.upsell.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.tornelix.pigment.R;
import com.tornelix.pigment.features.upsell.premium.BottomCropImageView;
import com.tornelix.pigment.features.upsell.premium.PremiumUpsellRadioButton;
import com.tornelix.pigment.features.upsell.premium.PremiumUpsellRadioGroup;
import com.tornelix.pigment.features.upsell.widget.SubscriptionFaqView;

public final class DialogUpsellBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageButton close;

  @NonNull
  public final Button continueButton;

  @NonNull
  public final SubscriptionFaqView faq;

  @NonNull
  public final PremiumUpsellRadioButton monthlyButton;

  @NonNull
  public final TextView moreInfo;

  @NonNull
  public final PremiumUpsellRadioGroup radioGroup;

  @NonNull
  public final TextView restore;

  @NonNull
  public final View scrim;

  @NonNull
  public final TextView trialDescription;

  @NonNull
  public final PremiumUpsellRadioButton weeklyButton;

  @NonNull
  public final PremiumUpsellRadioButton yearlyButton;

  /**
   * buttons, content, image and subscribeButton arrive here but are not stored, so their only
   * effect is that bind fails if the layout lacks them.
   */
  public DialogUpsellBinding(@NonNull ConstraintLayout rootView, @NonNull LinearLayout buttons,
      @NonNull ImageButton close, @NonNull ConstraintLayout content,
      @NonNull Button continueButton, @NonNull SubscriptionFaqView faq,
      @NonNull BottomCropImageView image, @NonNull PremiumUpsellRadioButton monthlyButton,
      @NonNull TextView moreInfo, @NonNull PremiumUpsellRadioGroup radioGroup,
      @NonNull TextView restore, @NonNull View scrim, @NonNull TextView subscribeButton,
      @NonNull TextView trialDescription, @NonNull PremiumUpsellRadioButton weeklyButton,
      @NonNull PremiumUpsellRadioButton yearlyButton) {
    this.rootView = rootView;
    this.close = close;
    this.continueButton = continueButton;
    this.faq = faq;
    this.monthlyButton = monthlyButton;
    this.moreInfo = moreInfo;
    this.radioGroup = radioGroup;
    this.restore = restore;
    this.scrim = scrim;
    this.trialDescription = trialDescription;
    this.weeklyButton = weeklyButton;
    this.yearlyButton = yearlyButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogUpsellBinding inflate(@NonNull LayoutInflater inflater) {
    // Null parent and attachToRoot false: layout params from a container are not applied, and the
    // caller must attach getRoot() itself.
    View root = inflater.inflate(R.layout.dialog_upsell, null, false);
    return bind(root);
  }

  @NonNull
  public static DialogUpsellBinding bind(@NonNull View rootView) {
    int id;
    // id is reassigned before every lookup, so after a break it identifies the missing view. If
    // only faq is absent, the ten later lookups starting with image are skipped and the message
    // uses the resource name of R.id.faq.
    missingId:
    {
      id = R.id.buttons;
      // findViewById is generic, so a view with this ID but an incompatible type fails with
      // ClassCastException at the assignment rather than reaching the missing-ID path.
      LinearLayout buttons = rootView.findViewById(id);
      if (buttons == null) {
        break missingId;
      }

      id = R.id.close;
      ImageButton close = rootView.findViewById(id);
      if (close == null) {
        break missingId;
      }

      id = R.id.content;
      ConstraintLayout content = rootView.findViewById(id);
      if (content == null) {
        break missingId;
      }

      id = R.id.continueButton;
      Button continueButton = rootView.findViewById(id);
      if (continueButton == null) {
        break missingId;
      }

      id = R.id.faq;
      SubscriptionFaqView faq = rootView.findViewById(id);
      if (faq == null) {
        break missingId;
      }

      id = R.id.image;
      BottomCropImageView image = rootView.findViewById(id);
      if (image == null) {
        break missingId;
      }

      id = R.id.monthlyButton;
      PremiumUpsellRadioButton monthlyButton = rootView.findViewById(id);
      if (monthlyButton == null) {
        break missingId;
      }

      id = R.id.moreInfo;
      TextView moreInfo = rootView.findViewById(id);
      if (moreInfo == null) {
        break missingId;
      }

      id = R.id.radioGroup;
      PremiumUpsellRadioGroup radioGroup = rootView.findViewById(id);
      if (radioGroup == null) {
        break missingId;
      }

      id = R.id.restore;
      TextView restore = rootView.findViewById(id);
      if (restore == null) {
        break missingId;
      }

      // Typed as plain View, so any widget carrying the scrim ID passes this check.
      id = R.id.scrim;
      View scrim = rootView.findViewById(id);
      if (scrim == null) {
        break missingId;
      }

      // Looked up as TextView, so a Button or any other TextView subclass with this ID is
      // accepted.
      id = R.id.subscribeButton;
      TextView subscribeButton = rootView.findViewById(id);
      if (subscribeButton == null) {
        break missingId;
      }

      id = R.id.trialDescription;
      TextView trialDescription = rootView.findViewById(id);
      if (trialDescription == null) {
        break missingId;
      }

      id = R.id.weeklyButton;
      PremiumUpsellRadioButton weeklyButton = rootView.findViewById(id);
      if (weeklyButton == null) {
        break missingId;
      }

      id = R.id.yearlyButton;
      PremiumUpsellRadioButton yearlyButton = rootView.findViewById(id);
      if (yearlyButton == null) {
        break missingId;
      }

      // The root cast throws ClassCastException if the root of the layout is not a
      // ConstraintLayout, even when every child was found.
      return new DialogUpsellBinding((ConstraintLayout) rootView, buttons, close, content, continueButton, faq, image, monthlyButton, moreInfo, radioGroup, restore, scrim, subscribeButton, trialDescription, weeklyButton, yearlyButton);
    }
    // getResourceName turns the numeric ID into its package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
