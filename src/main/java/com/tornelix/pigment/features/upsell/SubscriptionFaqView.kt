/*
 * Custom ConstraintLayout that inflates the subscription FAQ layout into itself. It shows the FAQ
 * description as HTML with clickable links and relays taps on its OK button to a listener the
 * owner may set at any time.
 */
package com.tornelix.pigment.features.upsell

import android.content.Context
import android.support.constraint.ConstraintLayout
import android.text.Html
import android.text.method.LinkMovementMethod
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageButton
import android.widget.TextView
import com.tornelix.pigment.R
import kotterknife.bindView

class SubscriptionFaqView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

  private val textView by bindView<TextView>(R.id.textView)
  val okButton by bindView<ImageButton>(R.id.ok)
  var okButtonClickListener: View.OnClickListener? = null

  init {
    LayoutInflater.from(context).inflate(R.layout.view_subscription_faq, this, true)
    // The listener is read at tap time, so it can be set after construction; while it is null a
    // tap does nothing.
    okButton.setOnClickListener {
      okButtonClickListener?.onClick(it)
    }

    textView.text = Html.fromHtml(context.getString(R.string.subscription_faq_description))
    textView.movementMethod = LinkMovementMethod.getInstance()
  }
}
