/*
 * Looks up the image, favorite control and title views from the book item layout once per holder,
 * so BookItem.bind can set them directly.
 */
package com.tornelix.pigment.features.home.featured

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.tornelix.pigment.R
import com.xwray.groupie.GroupieViewHolder

class BookViewHolder(
    itemView: View
) : GroupieViewHolder(itemView) {

  val image: ImageView = itemView.findViewById(R.id.image)
  val favorite: View = itemView.findViewById(com.tornelix.pigment.R.id.favorite)
  val title: TextView = itemView.findViewById(R.id.title)
}
