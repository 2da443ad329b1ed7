/*
 * Checkable, always-square option card for PremiumUpsellRadioGroup, with title, price, description
 * and badge text inflated from a layout. A private flag holds the checked state and also drives
 * the state_checked drawable state, so background selectors react to it. A click can only move it
 * from unchecked to checked and then informs the listener; setChecked works in both directions and
 * informs the listener unless this view is already notifying.
 */
package com.tornelix.pigment.features.upsell.premium

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.annotation.Keep
import androidx.constraintlayout.widget.ConstraintLayout
import com.tornelix.pigment.R

@Keep
class PremiumUpsellRadioButton(context: Context, attrs: AttributeSet?) : ConstraintLayout(context, attrs, 0),
    CustomCheckable {

  private val titleText: TextView
  private val priceText: TextView
  private val descriptionText: TextView
  private val badgeText: TextView

  private var checked: Boolean = false
  var checkChangeListener: OnCheckedChangeListener? = null
    private set
  private var protectFromCheckChanged = false

  private val checkedStateSet = intArrayOf(android.R.attr.state_checked)

  init {
    LayoutInflater.from(context).inflate(R.layout.premium_upsell_radio_button_content, this, true)
    titleText = findViewById(R.id.titleText)
    priceText = findViewById(R.id.priceText)
    descriptionText = findViewById(R.id.descriptionText)
    badgeText = findViewById(R.id.badgeText)
  }

  override fun isChecked() = checked

  override fun toggle() {
    // Returning when checked keeps a click on the selected option from clearing it, as in a radio
    // button.
    if (checked) return
    setCheckedState(!checked)
    checkChangeListener?.onCheckedChanged(this, checked)
  }

  private fun setCheckedState(checked: Boolean) {
    this.checked = checked
    refreshDrawableState()
  }

  override fun performClick(): Boolean {
    toggle()
    return super.performClick()
  }

  override fun onCreateDrawableState(extraSpace: Int): IntArray {
    // One extra slot is reserved so mergeDrawableStates has room for state_checked.
    val drawableState = super.onCreateDrawableState(extraSpace + 1)
    if (checked) {
      View.mergeDrawableStates(drawableState, checkedStateSet)
    }
    return drawableState
  }

  override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
    // Both sides get one size, giving a square: the width when its mode is bounded or the height
    // is zero, else the height when bounded or the width is zero, else 0. Width EXACTLY 300 with
    // height UNSPECIFIED gives 300x300.
    val size = when {
      MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.AT_MOST
          || MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.EXACTLY
          || MeasureSpec.getSize(heightMeasureSpec) == 0 -> MeasureSpec.getSize(widthMeasureSpec)
      MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.AT_MOST
          || MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.EXACTLY
          || MeasureSpec.getSize(widthMeasureSpec) == 0 -> MeasureSpec.getSize(heightMeasureSpec)
      else -> 0
    }
    super.onMeasure(
        MeasureSpec.makeMeasureSpec(size, MeasureSpec.EXACTLY),
        MeasureSpec.makeMeasureSpec(size, MeasureSpec.EXACTLY)
    )
  }

  fun setTitle(title: String) {
    // Blank text hides the view with GONE, so it takes no space.
    titleText.visibility = if (title.isNotBlank()) View.VISIBLE else View.GONE
    titleText.text = title
  }

  fun setPrice(price: String) {
    priceText.text = price
  }

  fun setDescription(description: String) {
    descriptionText.visibility = if (description.isNotBlank()) View.VISIBLE else View.GONE
    descriptionText.text = description
  }

  fun setBadge(text: String) {
    badgeText.visibility = if (text.isNotBlank()) View.VISIBLE else View.GONE
    badgeText.text = text
  }

  override fun getAccessibilityClassName(): CharSequence = PremiumUpsellRadioGroup::class.java.name

  override fun setCheckChangeListener(listener: OnCheckedChangeListener?) {
    checkChangeListener = listener
  }

  override fun setChecked(checked: Boolean) {
    if (this.checked == checked) {
      return
    }

    setCheckedState(checked)

    // The flag stops re-entry: if the listener sets this same view's state again while it runs,
    // the state changes without a second callback.
    if (!protectFromCheckChanged) {
      protectFromCheckChanged = true
      checkChangeListener?.onCheckedChanged(this, this.checked)
      protectFromCheckChanged = false
    }

  }
}
