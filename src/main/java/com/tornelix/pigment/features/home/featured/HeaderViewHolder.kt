/*
 * Finds the header row's title and view-more text views once per holder, so HeaderItem's bind can
 * set them directly.
 */
package com.tornelix.pigment.features.home.featured

import android.view.View
import android.widget.TextView

import com.tornelix.pigment.R
import com.xwray.groupie.GroupieViewHolder

class HeaderViewHolder(itemView: View) : GroupieViewHolder(itemView) {
  val title: TextView = itemView.findViewById(R.id.title)
  val more: TextView = itemView.findViewById(R.id.view_more)
}
