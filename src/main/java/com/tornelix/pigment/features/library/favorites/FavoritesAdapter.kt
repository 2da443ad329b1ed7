/*
 * Shows the favorite books as a grid and turns taps into Rx streams. The adapter holds the current
 * list and binds each book into a BookItemView. It then pushes the tapped book into one relay for
 * item clicks and another for favorite-button clicks. Whoever replaces books must call notify
 * themselves.
 */
package com.tornelix.pigment.features.library.favorites

import android.content.Context
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import coil.load
import com.jakewharton.rxrelay2.PublishRelay
import com.tornelix.pigment.R
import com.tornelix.pigment.db.models.Book
import com.tornelix.pigment.features.library.common.books.BookItemView

class FavoritesAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

  var books: List<Book> = listOf()
  val clickSubject = PublishRelay.create<Book>()
  val favoriteSubject = PublishRelay.create<Book>()

  init {
    setHasStableIds(true)
  }

  class ViewHolder(val bookView: BookItemView) : RecyclerView.ViewHolder(bookView)

  override fun getItemCount() = books.size

  /**
   * The id comes from the book id's hash, so a book keeps the same item id when books is replaced
   * or reordered.
   */
  override fun getItemId(position: Int) = books[position].id.hashCode().toLong()

  override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
    (holder as ViewHolder).bookView.apply {
      val book = books[position]
      this.book = book
      title.text = book.title
      favorite.isChecked = book.favorite
      image.load(book.tile)
      newFlag.visibility = if (book.isNew) View.VISIBLE else View.GONE
    }
  }

  override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
    val view = BookItemView(parent.context).apply {
      // Listeners are set once per view and read the book bound last, so a recycled view reports
      // its current book. Before the first bind the book is null and nothing is emitted.
      setOnClickListener { book?.let(clickSubject::accept) }
      favorite.setOnClickListener { book?.let(favoriteSubject::accept) }
    }

    return ViewHolder(view)
  }

  fun createSpanSizeLookup(context: Context): GridLayoutManager.SpanSizeLookup =
      object : GridLayoutManager.SpanSizeLookup() {

        // Read once when the lookup is created; every position takes this many spans.
        private val page = context.resources.getInteger(R.integer.page_span)

        override fun getSpanSize(position: Int) = page
      }
}
