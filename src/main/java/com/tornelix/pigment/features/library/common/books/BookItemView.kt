/*
 * A square book tile that inflates its row layout into itself. It exposes the title, cover image,
 * favourite checkbox and new-flag views for callers to fill. It holds the bound Book in a mutable
 * property that this class never reads.
 */
package com.tornelix.pigment.features.library.common.books

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.TextView
import com.tornelix.pigment.R
import com.tornelix.pigment.db.models.Book
import com.tornelix.pigment.features.library.common.SquareConstraintLayout

class BookItemView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : SquareConstraintLayout(context, null, defStyle) {

  val title: TextView
  val image: ImageView
  val favorite: CheckBox
  val newFlag: TextView

  var book: Book? = null

  init {
    // The view asks to match its parent in both directions. SquareConstraintLayout then cuts that
    // space down to a square.
    layoutParams = ViewGroup.LayoutParams(
        ViewGroup.LayoutParams.MATCH_PARENT,
        ViewGroup.LayoutParams.MATCH_PARENT)
    // Passing true attaches the inflated children straight under this view, so the findViewById
    // calls below can find them.
    LayoutInflater.from(context).inflate(R.layout.lib_view_book, this, true)

    title = findViewById(R.id.title)
    image = findViewById(R.id.image)
    favorite = findViewById(R.id.favorite)
    newFlag = findViewById(R.id.flag_new)
  }

}
