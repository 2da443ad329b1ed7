/*
 * Binds a list of asset path strings to image rows, loading each thumbnail through the given Coil
 * ImageLoader. It reports the tapped row's path through onItemSelected. Each holder keeps the path
 * it last bound, so the click listener set once at creation always reports the row the holder
 * shows now.
 */
package com.tornelix.pigment.features.onboarding.pagepicker

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import coil.ImageLoader
import coil.load
import com.tornelix.pigment.R

class PagePickerAdapter(
  private val imageLoader: ImageLoader,
  private val onItemSelected: (path: String) -> Unit
) : ListAdapter<String, PagePickerAdapter.ViewHolder>(ITEM_CALLBACK) {

  override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
    return LayoutInflater.from(parent.context).inflate(R.layout.row_sample_page, parent, false)
      .run { ViewHolder(this, onItemSelected) }
  }

  override fun onBindViewHolder(holder: ViewHolder, position: Int) {
    val item = getItem(position)
    // A recycled holder must store the new path here, or its click would report the path from the
    // earlier binding.
    holder.item = item
    // The thumbnail is an asset path with no scheme; Coil reads assets from file:///android_asset/.
    holder.image.load("file://$item", imageLoader)
  }

  class ViewHolder(
    itemView: View,
    private val onItemSelected: (path: String) -> Unit,
  ) : RecyclerView.ViewHolder(itemView) {
    val image: ImageView = itemView.findViewById(R.id.image)
    var item: String? = null

    init {
      itemView.setOnClickListener {
        // Taps before the first bind, while item is still null, are ignored.
        item?.let(onItemSelected)
      }
    }
  }

  companion object {
    /**
     * Paths are compared by value both as identity and as content, so resubmitting the same paths
     * causes no rebinds.
     */
    val ITEM_CALLBACK = object : DiffUtil.ItemCallback<String>() {
      override fun areItemsTheSame(oldItem: String, newItem: String): Boolean {
        return oldItem == newItem
      }

      override fun areContentsTheSame(oldItem: String, newItem: String): Boolean {
        return oldItem == newItem
      }
    }
  }
}
