/*
 * Supplies a fixed list of five tutorial pages to a ViewPager, building a TutorialView for each
 * page only when the pager asks for it. Pages currently attached are tracked by position in a
 * sparse array: instantiateItem adds them and destroyItem removes them. setActiveItem walks only
 * those tracked views, so it affects nothing until the pager has instantiated pages.
 */
package com.tornelix.pigment.features.about.overview

import android.content.Context
import android.net.Uri
import android.util.SparseArray
import android.view.View
import android.view.ViewGroup
import androidx.viewpager.widget.PagerAdapter
import com.tornelix.pigment.R
import com.tornelix.pigment.features.about.tutorial.TutorialView

class OverviewAdapter(private val context: Context) : PagerAdapter() {

  /**
   * An icon of -1 means no icon, and instantiateItem then skips setIcon.
   */
  data class Item(val videoUri: Uri, val thumbnail: Int, val title: Int, val description: Int, val icon: Int = -1)

  val items = listOf(
        Item(context.rawResourceUri(R.raw.tutorial_fill), R.mipmap.tutorial_fill, R.string.tutorial_fill_title, R.string.tutorial_fill_description, R.drawable.icon_fill_active),
        Item(context.rawResourceUri(R.raw.tutorial_transform), R.mipmap.tutorial_transform, R.string.tutorial_transform_title, R.string.tutorial_transform_description),
        Item(context.rawResourceUri(R.raw.tutorial_basic), R.mipmap.tutorial_basic, R.string.tutorial_basic_title, R.string.tutorial_basic_description),
        Item(context.rawResourceUri(R.raw.tutorial_gradient), R.mipmap.tutorial_gradient, R.string.tutorial_gradient_title, R.string.tutorial_gradient_description),
        Item(context.rawResourceUri(R.raw.tutorial_freehand), R.mipmap.tutorial_freehand, R.string.tutorial_freehand_title, R.string.tutorial_freehand_description))

  /**
   * Keyed by page position and holding only views still attached to the container.
   */
  private val views = SparseArray<TutorialView>()

  override fun getCount() = items.size

  /**
   * instantiateItem returns the page view itself as its key object, so equality with the view
   * identifies the page.
   */
  override fun isViewFromObject(view: View, obj: Any) = view == obj

  override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
    views.remove(position)
    container.removeView(obj as View)
  }

  override fun instantiateItem(container: ViewGroup, position: Int): Any {
    val item = items[position]
    val view = TutorialView(container.context)
    view.setVideoUri(item.videoUri)
    view.setThumbnail(item.thumbnail)
    view.setTitle(item.title)
    view.setDescription(item.description)
    if (item.icon != -1) view.setIcon(item.icon)
    container.addView(view)
    views.put(position, view)
    return view
  }

  /**
   * Starts the view at the given position and, for every other tracked view, shows the thumbnail
   * and stops and hides the video; a position with no tracked view, such as -1, stops them all.
   */
  fun setActiveItem(position: Int) {
    for (i in 0 until views.size()) {
      val key = views.keyAt(i)
      val view = views.get(key)
      if (key == position) {
        view.start()
      } else {
        view.thumbnail.visibility = View.VISIBLE
        view.video.stopPlayback()
        view.video.visibility = View.GONE
      }
    }
  }
}
