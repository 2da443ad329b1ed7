/*
 * Binds a section header row: the title always shows, and a secondary "more" link appears only
 * when both its label and target are non-blank. The link forwards clicks to the supplied Groupie
 * listener with this item as the clicked item, and the equality methods let a diffing adapter keep
 * the row (matched by title) when only its link fields change.
 */
package com.tornelix.pigment.features.library.featured

import android.view.View
import com.tornelix.pigment.R
import com.xwray.groupie.GroupieViewHolder
import com.xwray.groupie.Item
import com.xwray.groupie.OnItemClickListener

class HeaderItem(
  val title: String,
  val targetTitle: String? = null,
  val targetUri: String? = null,
  val onItemClickListener: OnItemClickListener? = null) : Item<GroupieViewHolder>() {

  override fun bind(holder: GroupieViewHolder, position: Int) {
    val hvh = holder as HeaderViewHolder
    hvh.title.text = title

    // Local copies let the compiler smart-cast the nullable properties in the check below.
    val targetTitle = targetTitle
    val targetUri = targetUri

    if (targetTitle != null && targetTitle.isNotBlank()
        && targetUri != null && targetUri.isNotBlank()) {
      hvh.more.visibility = View.VISIBLE
      hvh.more.text = targetTitle
      hvh.more.setOnClickListener(onItemClickListener?.let {
        View.OnClickListener { view -> it.onItemClick(this, view) }
      })
    } else {
      hvh.more.visibility = View.GONE
      hvh.more.setOnClickListener(null)
    }
  }

  override fun createViewHolder(itemView: View): GroupieViewHolder = HeaderViewHolder(itemView)

  override fun getLayout(): Int = R.layout.lib_row_header

  override fun hasSameContentAs(other: Item<*>): Boolean = when {
    other is HeaderItem -> title == other.title &&
        targetTitle == other.targetTitle &&
        targetUri == other.targetUri
    else -> false
  }

  override fun isSameAs(other: Item<*>): Boolean = other is HeaderItem && title == other.title
}
