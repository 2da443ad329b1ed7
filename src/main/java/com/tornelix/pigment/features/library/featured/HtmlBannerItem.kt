/*
 * Shows a server-provided HTML snippet in a WebView cell, wrapped in the holder's page template.
 * The cell starts hidden at a fixed ratio until the page reports its real height through the
 * holder.
 */
package com.tornelix.pigment.features.library.featured

import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.tornelix.pigment.R
import com.xwray.groupie.GroupieViewHolder
import com.xwray.groupie.Item

class HtmlBannerItem(
  val html: FeaturedViewState.FeaturedViewItem.HtmlViewItem
) : Item<GroupieViewHolder>() {

  override fun bind(holder: GroupieViewHolder, position: Int) {
    val hvh = holder as HtmlViewHolder
    val params = hvh.container.layoutParams as ConstraintLayout.LayoutParams
    // A null aspect yields "1:2"; an aspect of 3 yields "1:3".
    params.dimensionRatio = "1:${html.aspect ?: 2}"
    hvh.container.layoutParams = params
    hvh.webView.alpha = 0f
    hvh.webView.loadDataWithBaseURL("https://api2.coloring.example/v6/",
        hvh.template.replace("[yield]", html.body), "text/html", "utf-8", null)
  }

  override fun createViewHolder(itemView: View): GroupieViewHolder = HtmlViewHolder(itemView)

  override fun getLayout(): Int = R.layout.view_html_banner

  /**
   * Content and identity both rest on equality of the whole HTML view item.
   */
  override fun hasSameContentAs(other: Item<*>): Boolean = isSameAs(other)

  override fun isSameAs(other: Item<*>): Boolean = when {
    other !is HtmlBannerItem -> false
    other.html == html -> true
    else -> false
  }
}
