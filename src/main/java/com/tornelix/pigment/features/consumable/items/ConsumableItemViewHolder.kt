/*
 * Holds one inflated consumable row. It binds the layout once and caches the card container, icon
 * image, title and price views that ConsumableItem.bind writes on every reuse.
 */
package com.tornelix.pigment.features.consumable.items

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.cardview.widget.CardView
import com.tornelix.pigment.features.consumable.databinding.RowConsumableItemBinding
import com.xwray.groupie.GroupieViewHolder

class ConsumableItemViewHolder(rootView: View) : GroupieViewHolder(rootView) {
  val binding: RowConsumableItemBinding = RowConsumableItemBinding.bind(rootView)
  val container: CardView = binding.container
  val image: ImageView = binding.image
  val title: TextView = binding.title
  val price: TextView = binding.price
}
