/*
 * Hosts a JavaScript-enabled WebView exposed to page script as "contentCallbacks", so the page can
 * report its height. The template asset is read lazily, once per holder.
 */
package com.tornelix.pigment.features.library.featured

import android.view.View
import android.webkit.JavascriptInterface
import android.webkit.WebView
import android.widget.FrameLayout
import androidx.constraintlayout.widget.ConstraintLayout
import com.tornelix.pigment.R
import com.xwray.groupie.GroupieViewHolder
import java.nio.charset.Charset
import okio.buffer
import okio.source
import kotlin.math.roundToInt

class HtmlViewHolder(itemView: View) : GroupieViewHolder(itemView) {
  val container = itemView.findViewById<FrameLayout>(R.id.container)
  val webView = itemView.findViewById<WebView>(R.id.web_view).apply {
    settings.javaScriptEnabled = true
    addJavascriptInterface(this@HtmlViewHolder, "contentCallbacks")
  }
  val template by lazy {
    itemView.context.assets.open("general-html-cell-template.html")
        .source().buffer().use { it.readString(Charset.forName("utf-8")) }
  }

  /**
   * The height is scaled by screen density, e.g. 120 at density 2.0 gives 240 pixels; clearing the
   * ratio lets this fixed height apply.
   */
  @JavascriptInterface @Suppress("unused")
  fun cellHeightChanged(height: Int) {
    val params = ConstraintLayout.LayoutParams(container.layoutParams)
    params.dimensionRatio = null
    params.height = (height * container.resources.displayMetrics.density)
        .roundToInt()
    // JavaScript interface calls arrive off the main thread, so the layout change is posted to the
    // view.
    container.post {
      container.layoutParams = params
      // Fade in since we have an accurate height
      if (webView.alpha == 0f) webView.animate().alpha(1f).start()
    }
  }
}
