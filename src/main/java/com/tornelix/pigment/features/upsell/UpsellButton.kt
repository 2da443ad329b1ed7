/*
 * Compound button view that inflates a three-label layout into itself. It sets the labels' text,
 * text colors and tints, plus its own background tint, from UpsellButton XML attributes. Absent
 * attributes leave the layout defaults, and the public setters change texts later.
 */
package com.tornelix.pigment.features.upsell

import android.content.Context
import android.content.res.ColorStateList
import android.os.Build
import android.support.constraint.ConstraintLayout
import android.support.v4.graphics.drawable.DrawableCompat
import android.support.v4.view.ViewCompat
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import com.tornelix.pigment.R
import kotterknife.bindView

class UpsellButton @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = R.attr.buttonStyle
) : ConstraintLayout(context, attrs, defStyleAttr) {

  val primaryText by bindView<TextView>(R.id.upsell_button_primary_text)
  val secondaryText by bindView<TextView>(R.id.upsell_button_secondary_text)
  val discountText by bindView<TextView>(R.id.upsell_button_discount_text)

  init {
    LayoutInflater.from(context).inflate(R.layout.view_upsell_button, this, true)

    // Defaults come from the style the theme assigns to buttonStyle unless another defStyleAttr is
    // passed.
    val styled = context.obtainStyledAttributes(attrs, R.styleable.UpsellButton, defStyleAttr, 0)

    // Indices into R.styleable.UpsellButton
    setPrimaryText(styled.getText(1))
    setSecondaryText(styled.getText(6))
    // Going through setDiscountText means a missing attribute, read as null, hides the discount
    // label.
    setDiscountText(styled.getText(4))

    styled.getColorStateList(0)?.let {
      primaryText.setTextColor(it)
    }

    styled.getColorStateList(7)?.let {
      secondaryText.setTextColor(it)
    }

    styled.getColorStateList(5)?.let {
      discountText.setTextColor(it)
    }

    styled.getColorStateList(2)?.let {
      setCompatBackgroundTintList(this, it)
    }

    styled.getColorStateList(3)?.let {
      ViewCompat.setBackgroundTintList(discountText, it)
    }

    // Recycling hands the TypedArray back, so it must follow every read above.
    styled.recycle()
  }

  private fun setCompatBackgroundTintList(
      view: View,
      tint: ColorStateList
  ) {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
      view.backgroundTintList = tint
    } else if (view.background != null) {
      val wrappedDrawable = DrawableCompat.wrap(view.background)
      DrawableCompat.setTintList(wrappedDrawable, tint)
      view.background = wrappedDrawable
    }
  }

  fun setDiscountText(text: CharSequence?) {
    discountText.text = text
    // Only null hides the label; an empty string keeps it visible.
    discountText.visibility = if (text == null) View.GONE else View.VISIBLE
  }

  fun setPrimaryText(text: CharSequence?) {
    primaryText.text = text
  }

  fun setSecondaryText(text: CharSequence?) {
    secondaryText.text = text
  }
}
