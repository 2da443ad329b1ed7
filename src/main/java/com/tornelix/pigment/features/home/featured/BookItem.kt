/*
 * Binds one book tile: it hides the favorite control, sets the title and loads the book's tile
 * image with Glide. The small flag is set by BooksSection and exposed as a property.
 */
package com.tornelix.pigment.features.home.featured

import android.view.View
import com.bumptech.glide.RequestManager
import com.tornelix.pigment.R
import com.tornelix.pigment.data.model.Book
import com.xwray.groupie.Item

class BookItem(
    val book: Book,
    private val glide: RequestManager,
    val small: Boolean
) : Item<BookViewHolder>() {

  override fun bind(viewHolder: BookViewHolder, position: Int) {
    viewHolder.favorite.visibility = View.GONE

    viewHolder.title.text = book.title

    glide.load(book.tile)
        .into(viewHolder.image)
  }

  override fun createViewHolder(itemView: View) = BookViewHolder(itemView)

  override fun getLayout(): Int = R.layout.book_item
}
