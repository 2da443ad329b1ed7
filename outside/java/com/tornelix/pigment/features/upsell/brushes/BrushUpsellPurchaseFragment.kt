/*
 * Shows a purchase screen for a brush type, with weekly, monthly and yearly subscription buttons.
 * The brush type travels as its enum name in the arguments bundle set by create, and
 * onActivityCreated reads it back to pick the title and sample image. Subscription clicks pass the
 * chosen plan to the premium view model's purchase flow, while cancel goes to the brush view
 * model. Prices are observed from onAttach, and the yearly button shows its price spread over
 * twelve months plus a discount against the monthly price.
 */
package com.tornelix.pigment.features.upsell.brushes

import android.arch.lifecycle.Observer
import android.arch.lifecycle.ViewModelProvider
import android.arch.lifecycle.ViewModelProviders
import android.content.Context
import android.os.Bundle
import android.support.v4.app.Fragment
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView

import com.tornelix.pigment.R
import com.tornelix.pigment.features.editor.brushes.Brush
import com.tornelix.pigment.features.upsell.SubscriptionFaqView
import com.tornelix.pigment.features.upsell.UpsellButton
import com.tornelix.pigment.features.upsell.premium.PremiumUpsellViewModel
import com.tornelix.pigment.injection.Injectable
import com.tornelix.pigment.util.MathUtils
import com.tornelix.pigment.util.circularHide
import com.tornelix.pigment.util.circularReveal
import com.tornelix.pigment.viewmodel.HasViewModelFactory

import java.text.NumberFormat
import java.util.Currency
import javax.inject.Inject

import kotterknife.bindView

class BrushUpsellPurchaseFragment: Fragment(), Injectable, HasViewModelFactory {

  companion object {
    /**
     * Stores the type's name under "brush_type", the same key onActivityCreated reads, so both
     * must change together.
     */
    fun create(brushType: Brush.Type): BrushUpsellPurchaseFragment {
      return BrushUpsellPurchaseFragment().apply {
        arguments = Bundle().apply {
          putString("brush_type", brushType.name)
        }
      }
    }
  }

  private val currencyFormat = NumberFormat.getCurrencyInstance()

  @Inject
  override lateinit var viewModelFactory: ViewModelProvider.Factory

  private val title: TextView by bindView(R.id.title)
  private val samples: ImageView by bindView(R.id.samples)
  private val trialButton: Button by bindView(R.id.button_trial)
  private val monthlyButton: UpsellButton by bindView(R.id.button_monthly)
  private val yearlyButton: UpsellButton by bindView(R.id.button_yearly)
  private val faqView: SubscriptionFaqView by bindView(R.id.faq)
  private val buttonContainer: View by bindView(R.id.button_container)
  private val moreInfoButton: TextView by bindView(R.id.button_more_info)
  private val cancelButton: TextView by bindView(R.id.button_cancel)

  /**
   * Lazy, so the view model is only built on first use, which must come after injection has set
   * viewModelFactory.
   */
  private val brushUpsellViewModel: BrushUpsellViewModel by lazy {
    ViewModelProviders.of(this, viewModelFactory)[BrushUpsellViewModel::class.java]
  }

  private val upsellViewModel: PremiumUpsellViewModel by lazy {
    ViewModelProviders.of(this, viewModelFactory)[PremiumUpsellViewModel::class.java]
  }

  override fun onActivityCreated(savedInstanceState: Bundle?) {
    super.onActivityCreated(savedInstanceState)
    cancelButton.setOnClickListener { brushUpsellViewModel.finish() }
    moreInfoButton.setOnClickListener {
      // The reveal centre is the button's midpoint in the container's parent coordinates: its own
      // left and top, plus the container's offset, plus half its size.
      moreInfoButton.circularReveal(faqView,
        moreInfoButton.left + buttonContainer.left + moreInfoButton.width / 2,
        moreInfoButton.top + buttonContainer.top + moreInfoButton.height / 2)
    }
    faqView.okButton.setOnClickListener {
      faqView.okButton.circularHide(faqView)
    }
    trialButton.setOnClickListener {
      upsellViewModel.startPurchaseFlow(PremiumUpsellViewModel.Subscription.Weekly)
    }
    monthlyButton.setOnClickListener {
      upsellViewModel.startPurchaseFlow(PremiumUpsellViewModel.Subscription.Monthly)
    }
    yearlyButton.setOnClickListener {
      upsellViewModel.startPurchaseFlow(PremiumUpsellViewModel.Subscription.Yearly)
    }
    // Missing arguments or a missing key fall back to BRUSH, but a name with no matching constant
    // makes valueOf throw IllegalArgumentException.
    val brushType = arguments?.getString("brush_type") ?: Brush.Type.BRUSH.name
    when (Brush.Type.valueOf(brushType)) {
      Brush.Type.FILL -> {
        title.setText(R.string.upsell_fill_title)
        samples.setImageResource(R.drawable.tip_fill)
      }
      Brush.Type.BRUSH -> {
        title.setText(R.string.upsell_brush_title)
        samples.setImageResource(R.drawable.tip_brush)
      }
    }
  }

  override fun onAttach(context: Context?) {
    super.onAttach(context)
    // Only the monthly and yearly prices are requested, so the trial button keeps the text from
    // its layout.
    upsellViewModel.getSubscriptionPrices(
      PremiumUpsellViewModel.Subscription.Monthly,
      PremiumUpsellViewModel.Subscription.Yearly)
      .observe(this, Observer {
        if (it != null) {
          // Each plan is handled on its own, so a missing entry just leaves that button's text
          // unchanged.
          val monthly = it[PremiumUpsellViewModel.Subscription.Monthly]
          monthly?.let {
            monthlyButton.primaryText = getString(R.string.subscription_price, it.price)
          }

          val yearly = it[PremiumUpsellViewModel.Subscription.Yearly]
          yearly?.let {
            // Amounts are in micros, and integer division drops the remainder. For example,
            // 48,000,000 micros a year gives 4,000,000 micros a month, which is shown as 4.00.
            val priceMicros = it.priceAmount / 12
            val currencyFormatter = NumberFormat.getCurrencyInstance()
            // A separate formatter takes the currency from the store price so the symbol matches,
            // while the default locale still sets the layout.
            currencyFormatter.currency = Currency.getInstance(it.currencyCode)
            val formattedMonthly = currencyFormatter.format(priceMicros.toDouble() / 1_000_000.0)
            yearlyButton.primaryText = getString(R.string.subscription_price_monthly, formattedMonthly)
            yearlyButton.secondaryText = getString(R.string.subscription_price_yearly, it.price)
            monthly?.let {
              // The discount is the percentage saved per month against the monthly plan. For
              // example, 4,000,000 against 7,990,000 gives about 49.9 before MathUtils.round is
              // applied with 5.0, and toInt drops any fraction for display.
              val discount = MathUtils.round(100 * (1 - priceMicros.toDouble() / it.priceAmount), 5.0)
              yearlyButton.discountText = getString(R.string.subscription_discount, discount.toInt())
            }
          }
        }
      })
  }

  override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
    // attachToRoot is false because the fragment manager adds the returned view to the container
    // itself.
    return inflater.inflate(R.layout.fragment_brush_upsell_purchase, container, false)
  }

  override fun onDestroyView() {
    super.onDestroyView()
  }
}
