/*
 * Holds the cover image, title and favorite checkbox views of one book header row, along with the
 * header last bound to it.
 */
package com.tornelix.pigment.features.library.library.category

import android.widget.CheckBox
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import coil.ImageLoader

import com.tornelix.pigment.features.library.databinding.ViewBookFeatureBinding

class BookViewHolder(
  val imageLoader: ImageLoader,
  binding: ViewBookFeatureBinding
) : RecyclerView.ViewHolder(binding.rootView) {

  /**
   * Assigned on each bind; the favorite click listener reads it to report which book was toggled.
   */
  lateinit var book: CategoryListViewModel.State.Item.BookHeader
  val image: ImageView = binding.image
  val title: TextView = binding.title
  val favorite: CheckBox = binding.favorite
}
