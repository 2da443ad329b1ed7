/*
 * Holds one inflated reward row. It binds the layout once and caches the card container, icon,
 * background image and title views that RewardItem.bind updates.
 */
package com.tornelix.pigment.features.consumable.items

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.cardview.widget.CardView
import com.tornelix.pigment.features.consumable.databinding.RowConsumableRewardBinding
import com.xwray.groupie.GroupieViewHolder

class RewardItemViewHolder(rootView: View) : GroupieViewHolder(rootView) {
  val binding: RowConsumableRewardBinding = RowConsumableRewardBinding.bind(rootView)
  val container: CardView = binding.container
  val image: ImageView = binding.image
  val background: ImageView = binding.background
  val title: TextView = binding.title
}
