/*
 * Holds the title TextView of a suggestion row, looked up once when the holder is created.
 */
package com.tornelix.pigment.features.library.library.search

import android.view.View
import android.widget.TextView
import com.tornelix.pigment.R
import com.xwray.groupie.GroupieViewHolder

class SearchSuggestionViewHolder(itemView: View) : GroupieViewHolder(itemView) {
  val title: TextView = itemView.findViewById(R.id.title)
}
