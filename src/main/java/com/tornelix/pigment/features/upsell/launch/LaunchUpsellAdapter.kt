/*
 * Supplies the pages of a ViewPager from a fixed list, each showing a message plus either a
 * drawable or a video asset. Page views are recycled: destroyItem removes a holder's view and
 * queues it, and instantiateItem takes a queued holder before inflating a new one, then binds the
 * page at that position. The holder itself is the key object handed to the pager, and
 * isViewFromObject matches it back to its root view.
 */
package com.tornelix.pigment.features.upsell.launch

import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.viewpager.widget.PagerAdapter
import com.tornelix.pigment.R
import com.tornelix.pigment.features.upsell.launch.LaunchUpsellAdapter.Page.Type
import com.tornelix.pigment.view.VideoView
import java.util.ArrayDeque
import java.util.Queue

class LaunchUpsellAdapter : PagerAdapter() {

  private class ViewHolder(val itemView: View) {
    val image: ImageView = itemView.findViewById(R.id.image)
    val video: VideoView = itemView.findViewById(R.id.video)
    val message: TextView = itemView.findViewById(R.id.message)
  }

  // @formatter:off
  private val pages = listOf(
      LaunchUpsellAdapter.Page(Type.IMAGE, R.drawable.upsell_launch_01, message = R.string.upsell_launch_message_01),
      LaunchUpsellAdapter.Page(Type.IMAGE, R.drawable.upsell_launch_02, message = R.string.upsell_launch_message_02),
      LaunchUpsellAdapter.Page(Type.IMAGE, R.drawable.upsell_launch_03, message = R.string.upsell_launch_message_03),
      LaunchUpsellAdapter.Page(Type.IMAGE, R.drawable.upsell_launch_04, message = R.string.upsell_launch_message_04)
  )
  // @formatter:on

  data class Page(
      val type: Type,
      @DrawableRes val resource: Int? = null,
      val asset: Uri? = null,
      @StringRes val message: Int
  ) {

    enum class Type { IMAGE, VIDEO }

  }

  /**
   * Holders of detached pages waiting to be reused by instantiateItem; only destroyItem fills it.
   */
  private val viewCache: Queue<ViewHolder> = ArrayDeque()

  override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
    val holder = obj as ViewHolder
    container.removeView(holder.itemView)
    viewCache.offer(holder)
  }

  override fun getCount(): Int = pages.size

  override fun instantiateItem(container: ViewGroup, position: Int): Any {
    val context = container.context ?: throw IllegalArgumentException("Can't instantiate page item without container.")
    val holder = viewCache.poll() ?: {
      // The bottom offset is added only when a view is first inflated, so
      // contentPaddingOffsetBottom must be set before pages are created; recycled views keep the
      // padding they got then.
      val view = LayoutInflater.from(context).inflate(R.layout.page_launch_upsell, container, false).apply {
        setPadding(paddingStart, paddingTop, paddingEnd, paddingBottom + contentPaddingOffsetBottom)
      }
      ViewHolder(view)
    }.invoke()

    val page = pages[position]

    holder.message.setText(page.message)
    // Each branch hides the other view because a recycled holder may still show the previous
    // page's type; an IMAGE page needs a resource, since the !! throws on null.
    when (page.type) {
      Type.IMAGE -> {
        holder.video.visibility = View.INVISIBLE
        holder.image.visibility = View.VISIBLE
        holder.image.setImageResource(page.resource!!)
      }
      Type.VIDEO -> {
        holder.image.visibility = View.INVISIBLE
        holder.video.visibility = View.VISIBLE
        holder.video.uri = page.asset
      }
    }

    container.addView(holder.itemView)
    return holder
  }

  override fun isViewFromObject(view: View, obj: Any) = obj is ViewHolder && obj.itemView == view

  var contentPaddingOffsetBottom = 0

}
