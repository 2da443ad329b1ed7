/*
 * Looks up the book cell's cover, favorite marker, title and "new" flag views once, when the
 * holder is created, for BookItem to fill.
 */
package com.tornelix.pigment.features.library.featured

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.tornelix.pigment.R
import com.xwray.groupie.GroupieViewHolder

class BookViewHolder(itemView: View) : GroupieViewHolder(itemView) {
  val image: ImageView = itemView.findViewById(R.id.image)
  val favorite: View = itemView.findViewById(R.id.favorite)
  val title: TextView = itemView.findViewById(R.id.title)
  val newFlag: TextView = itemView.findViewById(R.id.flag_new)
}
