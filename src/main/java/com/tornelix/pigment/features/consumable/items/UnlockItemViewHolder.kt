/*
 * Holds one inflated unlock row. It binds the layout once and caches the card container, title,
 * face icon and cost views that UnlockItem.bind sets on each reuse.
 */
package com.tornelix.pigment.features.consumable.items

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.cardview.widget.CardView
import com.tornelix.pigment.features.consumable.databinding.RowConsumableUnlockItemBinding
import com.xwray.groupie.GroupieViewHolder

class UnlockItemViewHolder(rootView: View) : GroupieViewHolder(rootView) {
  val binding: RowConsumableUnlockItemBinding = RowConsumableUnlockItemBinding.bind(rootView)
  val container: CardView = binding.container
  val title: TextView = binding.title
  val icon: ImageView = binding.icon
  val cost: TextView = binding.cost
}
