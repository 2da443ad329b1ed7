/*
 * Shows books in a grid and republishes taps as streams of books. Each view made in
 * onCreateViewHolder feeds its whole-view clicks and its favorite clicks into two relays, which
 * callers read through itemClicks and favoriteClicks. setBooks replaces the list and redraws every
 * row.
 */
package com.tornelix.pigment.features.home.favorites

import android.content.Context
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.ViewGroup
import com.jakewharton.rxbinding2.view.RxView
import com.jakewharton.rxrelay2.PublishRelay
import com.tornelix.pigment.R
import com.tornelix.pigment.data.model.Book
import com.tornelix.pigment.views.books.BookItemView
import io.reactivex.Observable

class FavoritesAdapter : RecyclerView.Adapter<FavoritesAdapter.ViewHolder>() {

  private val clickSubject = PublishRelay.create<Book>()
  private val favoriteSubject = PublishRelay.create<Book>()

  private var books: List<Book> = emptyList()

  init {
    setHasStableIds(true)
  }

  fun createSpanSizeLookup(context: Context): GridLayoutManager.SpanSizeLookup {
    return object : GridLayoutManager.SpanSizeLookup() {
      /**
       * This value is read once, when the lookup is built, and every position then returns it.
       */
      private val page = context.resources.getInteger(R.integer.favorites_view_span_size)
      override fun getSpanSize(position: Int): Int {
        return page
      }
    }
  }

  fun favoriteClicks(): Observable<Book> = favoriteSubject

  override fun getItemCount(): Int = books.size

  /**
   * The book id's hashCode is widened to Long, so the same id always yields the same item id.
   */
  override fun getItemId(position: Int): Long = books[position].id.hashCode().toLong()

  fun itemClicks(): Observable<Book> = clickSubject

  override fun onBindViewHolder(holder: ViewHolder, position: Int) {
    holder.bookView.bind(books[position])
  }

  override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
    val context = parent.context
    val view = BookItemView(context)
    // The book is read from the view at click time, so a recycled view reports the book it was
    // last bound to.
    RxView.clicks(view)
        .map { view.book() }
        .subscribe(clickSubject)
    view.favoriteClicks()
        .map { it.book() }
        .subscribe(favoriteSubject)
    return ViewHolder(view)
  }

  fun setBooks(value: List<Book>) {
    this.books = value
    notifyDataSetChanged()
  }

  class ViewHolder(val bookView: BookItemView) : RecyclerView.ViewHolder(bookView)
}
