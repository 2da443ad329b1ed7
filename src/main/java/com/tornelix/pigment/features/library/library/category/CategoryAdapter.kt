/*
 * Shows a mixed list of book headers and pages in a grid, and diffs new lists by book or page id.
 * Book rows bind their title, cover and favorite state here, while page rows hand off to the page
 * holder's render. Click listeners are attached once, when a holder is created, and read the item
 * bound last. This means clicks report current data after a holder is recycled.
 */
package com.tornelix.pigment.features.library.library.category

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView

import coil.ImageLoader
import coil.request.ImageRequest

import com.tornelix.pigment.R
import com.tornelix.pigment.features.library.common.pages.PageViewHolder
import com.tornelix.pigment.features.library.databinding.RowPageBinding
import com.tornelix.pigment.features.library.databinding.ViewBookFeatureBinding
import com.tornelix.pigment.features.library.library.category.CategoryListViewModel.State
import com.tornelix.pigment.features.library.library.category.CategoryListViewModel.State.Item.BookHeader
import com.tornelix.pigment.features.library.library.category.CategoryListViewModel.State.Item.PageItem

/** Adapter used to show books and pages in a grid. */
class CategoryAdapter(
    val imageLoader: ImageLoader,
    val itemClicks: (PageItem) -> Unit,
    val restartClicks: (PageItem) -> Unit,
    val favoriteClicks: (BookHeader) -> Unit
) : ListAdapter<State.Item, RecyclerView.ViewHolder>(DIFF_CALLBACK) {
  
  init {
    // Stable ids let RecyclerView keep each view tied to its book or page across list updates, so
    // getItemId must give the same item the same id.
    setHasStableIds(true)
  }
  
  /**
   * The id is the hash of bookId or pageId, widened to Long. Any other item kind gets NO_ID.
   */
  override fun getItemId(position: Int): Long {
    val item = currentList[position]
    return when (item) {
      is BookHeader -> item.bookId.hashCode().toLong()
      is PageItem -> item.pageId.hashCode().toLong()
      else -> RecyclerView.NO_ID
    }
  }
  
  /**
   * Only book headers and pages are supported; any other item kind throws here, before a holder is
   * created.
   */
  override fun getItemViewType(position: Int) =
      when (currentList[position]) {
        is BookHeader -> BOOK
        is PageItem -> PAGE
        else -> throw IllegalStateException("Unknown item type at position $position")
      }
  
  override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
    when (holder) {
      is BookViewHolder -> {
        val item = currentList[position] as BookHeader
        holder.book = item
        holder.title.text = item.title
        // The cover loads asynchronously through the shared image loader, with the image view as
        // its target.
        val request = ImageRequest.Builder(holder.image.context)
            .data(item.imageUrl)
            .target(holder.image)
            .build()
        holder.imageLoader.enqueue(request)
        // Set on every bind so a recycled checkbox doesn't keep the previous book's state.
        holder.favorite.isChecked = item.isFavorite
      }
      is PageViewHolder -> {
        val item = currentList[position] as PageItem
        holder.render(item)
      }
    }
  }
  
  override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
      if (viewType == BOOK) {
        ViewBookFeatureBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            .let { BookViewHolder(imageLoader, it) }
            .also { vh ->
              vh.favorite.setOnClickListener {
                // Reads the holder's book at click time rather than at creation, because the
                // holder is reused for other books.
                favoriteClicks.invoke(vh.book)
              }
            }
      } else {
        // Every view type other than BOOK gets a page row.
        RowPageBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            .let { PageViewHolder(imageLoader, it) }
            .also { vh ->
              vh.itemView.setOnClickListener { itemClicks(vh.pageViewItem as PageItem) }
              // restartClicks runs only from inside the confirmRestart callback.
              vh.restart.setOnClickListener { vh.confirmRestart { restartClicks(vh.pageViewItem as PageItem) } }
            }
      }
  
  /**
   * Pages take page_span columns; book headers span the whole books_columns grid.
   */
  fun createSpanSizeLookup(context: Context): GridLayoutManager.SpanSizeLookup =
      CategorySpanSizeLookup(
          this,
          context.resources.getInteger(R.integer.page_span),
          context.resources.getInteger(R.integer.books_columns)
      )

  companion object {
    // View type codes returned by getItemViewType and checked in onCreateViewHolder.
    private const val BOOK = 0
    private const val PAGE = 1

    // A book and a page never count as the same item, even with equal ids. Contents compare by
    // item equality.
    val DIFF_CALLBACK = object : DiffUtil.ItemCallback<State.Item>() {
      override fun areItemsTheSame(oldItem: State.Item, newItem: State.Item): Boolean {
        return when {
          oldItem is BookHeader && newItem is BookHeader -> oldItem.bookId == newItem.bookId
          oldItem is PageItem && newItem is PageItem -> oldItem.pageId == newItem.pageId
          else -> false
        }
      }
  
      override fun areContentsTheSame(oldItem: State.Item, newItem: State.Item): Boolean {
        return oldItem == newItem
      }
    }
  }
}
