/*
 * Looks up the button row's tinted container and its title and subtitle views once, for ButtonItem
 * to fill.
 */
package com.tornelix.pigment.features.library.featured

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.tornelix.pigment.R
import com.xwray.groupie.GroupieViewHolder

class ButtonViewHolder(itemView: View) : GroupieViewHolder(itemView) {
  val button: ViewGroup = itemView.findViewById(R.id.button)
  val title: TextView = itemView.findViewById(R.id.title)
  val subtitle: TextView = itemView.findViewById(R.id.subtitle)
}
