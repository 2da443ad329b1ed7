/*
 * Pager adapter that builds a TutorialView for each Item and tracks the views that are currently
 * instantiated, keyed by position. instantiateItem and destroyItem add and remove entries in
 * views, and setActiveItem walks those entries to start one page's video and stop all the others.
 */
package com.tornelix.pigment.features.editor.onboarding

import android.net.Uri
import android.util.SparseArray
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.viewpager.widget.PagerAdapter
import com.tornelix.pigment.R
import com.tornelix.pigment.features.about.tutorial.TutorialView

class OnboardingAdapter : PagerAdapter() {

  /**
   * icon defaults to -1, which instantiateItem reads as "no icon".
   */
  data class Item(
    val videoUri: Uri,
    val thumbnail: Int,
    val title: Int,
    val description: Int,
    val icon: Int = -1
  )

  val items = mutableListOf<Item>()

  fun addItem(item: Item) {
    items += item
    /**
     * Tells the pager to recount, so pages added after it is attached still appear.
     */
    notifyDataSetChanged()
  }

  /**
   * Holds only the pages the pager currently keeps alive; pages that are off screen may be
   * missing.
   */
  val views = SparseArray<TutorialView>()

  override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
    views.remove(position)
    container.removeView(obj as View)
  }

  override fun getCount() = items.size

  override fun instantiateItem(container: ViewGroup, position: Int): Any {
    val item = items[position]
    val v = LayoutInflater.from(container.context)
        .inflate(R.layout.include_tutorial, container, false) as TutorialView
    v.setVideoOnTop(true)
    v.setVideoUri(item.videoUri)
    v.setThumbnail(item.thumbnail)
    v.setTitle(item.title)
    v.setDescription(item.description)
    if (item.icon != -1) {
      v.setIcon(item.icon)
    }
    views.put(position, v)
    container.addView(v)
    return v
  }

  /**
   * Pages are the TutorialView itself, so the view returned from instantiateItem is also its key.
   */
  override fun isViewFromObject(view: View, obj: Any): Boolean = (view == obj)

  fun setActiveItem(position: Int) {
    // With no views, l is -1 and the range 0..-1 is empty, so nothing runs.
    val l = views.size() - 1
    for (i in 0..l) {
      val p = views.keyAt(i)
      val v = views[p]
      // A position that has no stored view, such as -1, stops every video.
      if (p == position) {
        v.start()
      } else {
        v.thumbnail.visibility = View.VISIBLE
        v.video.stopPlayback()
        v.video.visibility = View.GONE
      }
    }
  }
}
