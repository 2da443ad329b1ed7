/*
 * Screen that lists the current what's-new items from WhatsNewManager's config and offers a button
 * to open the app's store page. On creation it records itself as shown and checks that the layout
 * has every expected view. It then builds one row per config item under the content container.
 */
package com.tornelix.pigment.features.whatsnew

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.util.TypedValue
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.tornelix.pigment.R
import java.util.Locale
import javax.inject.Inject

class WhatsNewDialog : Hilt_WhatsNewDialog() {
  @Inject lateinit var whatsNewManager: WhatsNewManager

  private fun createWhatsNewTextView(context: Context): TextView {
    return TextView(context).apply {
      setTextSize(TypedValue.COMPLEX_UNIT_SP, 18f)
      setTextColor(Color.BLACK)

      layoutParams = LinearLayout.LayoutParams(
          LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT
      ).apply {
        bottomMargin = TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP, 8f, resources.displayMetrics
        ).toInt()
      }
    }
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)

    // Marked shown before anything renders, so the flag is written even if layout setup later
    // throws.
    whatsNewManager.setIsShown(this, true)

    val view = layoutInflater.inflate(R.layout.activity_whats_new, null, false)

    // Looks up a view the layout must contain, failing with its resource name when absent
    fun <T : View> requireView(id: Int): T =
        view.findViewById<T>(id)
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))

    val content = requireView<LinearLayout>(R.id.content)
    val rateButton = requireView<Button>(R.id.rate_button)
    // These three views are only checked for presence and are not otherwise used here.
    requireView<TextView>(R.id.rating_title)
    requireView<TextView>(R.id.subtitle)
    requireView<TextView>(R.id.title)
    // Throws ClassCastException unless the layout root is a ConstraintLayout.
    setContentView(view as ConstraintLayout)

    rateButton.setOnClickListener {
      val uri = Uri.parse(String.format(Locale.US, "market://details?id=%s", packageName))
      try {
        startActivity(Intent(Intent.ACTION_VIEW, uri))
      } catch (e: ActivityNotFoundException) {
        // No app can handle the store link; leave the dialog open.
      }
    }

    // Each item becomes a horizontal row (LinearLayout's default orientation) with the icon first,
    // then the text. Both are 18sp black with an 8dp bottom margin, and the icon also gets 8dp
    // right padding. Rows are appended to content in config order.
    whatsNewManager.config.items.map {
      LinearLayout(this@WhatsNewDialog).apply {
        addView(createWhatsNewTextView(context).apply {
          text = it.icon
          setPadding(0, 0, TypedValue.applyDimension(
              TypedValue.COMPLEX_UNIT_DIP, 8f, resources.displayMetrics
          ).toInt(), 0)
        })

        addView(createWhatsNewTextView(context).apply {
          text = it.text

        })
      }
    }.forEach(content::addView)
  }
}
