/*
 * Custom view that inflates the subscription FAQ layout into itself and shows the FAQ string
 * resource as HTML with tappable links.
 */
package com.tornelix.pigment.features.upsell.widget

import android.content.Context
import android.text.Html
import android.text.method.LinkMovementMethod
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.ImageButton
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.tornelix.pigment.R

class SubscriptionFaqView
/**
 * Because attrs has no default, only the two- and three-argument constructors exist, so the view
 * cannot be built from a Context alone.
 */
@JvmOverloads
constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int = 0)
  : ConstraintLayout(context, attrs, defStyleAttr) {
  val textView: TextView
  val okButton: ImageButton

  init {
    LayoutInflater.from(context).inflate(R.layout.view_subscription_faq, this, true)
    textView = findViewById(R.id.textView)
    okButton = findViewById(R.id.ok)

    textView.text = Html.fromHtml(context.getString(R.string.premium_access_faq))
    textView.movementMethod = LinkMovementMethod.getInstance()
  }
}
