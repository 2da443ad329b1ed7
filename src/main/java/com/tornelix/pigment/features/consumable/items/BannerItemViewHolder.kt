/*
 * Holds one inflated banner row. The view binding is created once from the root view, and the
 * container, image and title fields keep direct references to its child views for later binding.
 */
package com.tornelix.pigment.features.consumable.items

import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.tornelix.pigment.features.consumable.databinding.RowConsumableBannerBinding
import com.xwray.groupie.GroupieViewHolder

class BannerItemViewHolder(rootView: View) : GroupieViewHolder(rootView) {
  val binding: RowConsumableBannerBinding = RowConsumableBannerBinding.bind(rootView)
  val container: FrameLayout = binding.container
  val image: ImageView = binding.image
  val title: TextView = binding.title
}
