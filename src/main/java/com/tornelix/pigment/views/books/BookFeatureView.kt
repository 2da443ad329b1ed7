/*
 * Shows a featured book as a banner whose height is always half its width, with a title over a
 * scrim, a favourite checkbox and a cover image. The constructor inflates the layout into this
 * view, which lets the bound children resolve. bind then fills those children from a Book.
 */
package com.tornelix.pigment.views.books

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.RelativeLayout
import android.widget.TextView

import com.bumptech.glide.Glide
import com.tornelix.pigment.R
import com.tornelix.pigment.data.model.Book
import com.tornelix.pigment.features.library.common.books.TopCropImageView

import javax.inject.Inject

import kotterknife.bindView

class BookFeatureView constructor(context: Context, attrs: AttributeSet? = null, statDefStyle: Int = 0)
  : RelativeLayout(context, attrs, statDefStyle) {

  private var book: Book? = null

  /**
   * Set by the home component through its members injector.
   */
  @Inject lateinit var baseUrl: String

  val title: TextView by bindView(R.id.title)

  val image: TopCropImageView by bindView(R.id.image)

  val favorite: CheckBox by bindView(com.tornelix.pigment.R.id.favorite)

  val scrim: View by bindView(com.tornelix.pigment.R.id.scrim)

  init {
    layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
    LayoutInflater.from(context).inflate(com.tornelix.pigment.R.layout.view_book_feature, this, true)
  }

  /**
   * Title and scrim are hidden together when the title is blank, so no empty shaded band is shown.
   */
  fun bind(book: Book) {
    this.book = book
    if (book.title.isNotBlank()) {
      title.text = book.title
      title.visibility = View.VISIBLE
      scrim.visibility = View.VISIBLE
    } else {
      title.visibility = View.GONE
      scrim.visibility = View.GONE
    }
    favorite.isChecked = book.favorite
    // Prefers the hero image and falls back to the tile when hero is null, loading it as a bitmap.
    Glide.with(context)
        .load(book.hero ?: book.tile)
        .asBitmap()
        .into(image)
  }

  /**
   * Only updates the checkbox; the stored book keeps its old favourite flag.
   */
  fun setFavorite(favorite: Boolean) {
    this.favorite.isChecked = favorite
  }

  override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
    val width = View.MeasureSpec.getSize(widthMeasureSpec)
    // E.g. a width of 1080 forces an exact height of 540.
    val height = width / 2
    super.onMeasure(widthMeasureSpec, View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY))
  }

}
