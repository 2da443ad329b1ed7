package com.tornelix.pigment.features.upsell.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.tornelix.pigment.features.upsell.premium.BottomCropImageView;
import com.tornelix.pigment.features.upsell.premium.PremiumUpsellRadioButton;
import com.tornelix.pigment.features.upsell.premium.PremiumUpsellRadioGroup;
import com.tornelix.pigment.features.upsell.widget.SubscriptionFaqView;

/**
 * View binding for the upsell dialog. Exposes the close button, continue button, FAQ view, plan
 * radio group with its weekly, monthly and yearly buttons, restore and more-info texts, trial
 * description and scrim.
 */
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

  /**
   * Returns the same ConstraintLayout passed in as rootView.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

}
