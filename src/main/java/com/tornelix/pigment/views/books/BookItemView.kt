/*
 * Shows one book with its title, tile image and favourite checkbox. bind fills the views and
 * remembers the book. favoriteClicks emits this view on each checkbox click, so a subscriber can
 * call book() to learn which book was toggled.
 */
package com.tornelix.pigment.views.books

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.TextView

import com.bumptech.glide.Glide
import com.jakewharton.rxbinding2.view.RxView
import com.tornelix.pigment.data.model.Book
import com.tornelix.pigment.features.library.common.SquareConstraintLayout

import io.reactivex.Observable

import javax.inject.Inject

import kotterknife.bindView

class BookItemView constructor(context: Context, attrs: AttributeSet? = null, statDefStyle: Int = 0)
  : SquareConstraintLayout(context, attrs, statDefStyle) {
  private var book: Book? = null

  /**
   * Set by the home component through its members injector.
   */
  @Inject lateinit var baseUrl: String

  private val title: TextView by bindView(com.tornelix.pigment.R.id.title)

  private val image: ImageView by bindView(com.tornelix.pigment.R.id.image)

  private val favorite: CheckBox by bindView(com.tornelix.pigment.R.id.favorite)

  init {
    layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
    LayoutInflater.from(context).inflate(com.tornelix.pigment.R.layout.view_book_item, this, true)
  }

  fun bind(book: Book) {
    this.book = book
    title.text = book.title
    favorite.isChecked = book.favorite
    Glide.with(context)
        .load(book.tile)
        .into(image)
  }

  /**
   * Null until bind has been called; after that, the most recently bound book.
   */
  fun book(): Book? = book

  /**
   * Emits the view rather than the book so the subscriber reads the current binding at click time.
   */
  fun favoriteClicks(): Observable<BookItemView> = RxView.clicks(favorite).map { this }
}
