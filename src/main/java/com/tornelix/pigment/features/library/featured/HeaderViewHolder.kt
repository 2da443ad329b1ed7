/*
 * Looks up the header row's title and "more" text views once per inflated view, so bind does not
 * repeat the lookups.
 */
package com.tornelix.pigment.features.library.featured

import android.view.View
import android.widget.TextView
import com.tornelix.pigment.R
import com.xwray.groupie.GroupieViewHolder

class HeaderViewHolder(itemView: View) : GroupieViewHolder(itemView) {
  val title = itemView.findViewById<TextView>(R.id.title)
  val more = itemView.findViewById<TextView>(R.id.more)
}
