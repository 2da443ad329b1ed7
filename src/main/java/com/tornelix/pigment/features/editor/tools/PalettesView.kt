/*
 * Shows the palettes as a horizontal list that snaps one palette into view at a time, with a
 * ColorPickerAdapter that draws each palette as a row of colours. Callers set palettes and the two
 * callbacks, then move between palettes with selectPalette, selectNextPalette and
 * selectPreviousPalette. When a scroll settles, the scroll listener finds the snapped view holder
 * and reports its palette and colour. currentItem, selectedColor and selectColor all work on
 * whichever view the snap helper currently holds in place.
 */
package com.tornelix.pigment.features.editor.tools

import android.content.Context
import android.util.AttributeSet
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.PagerSnapHelper
import androidx.recyclerview.widget.RecyclerView
import com.tornelix.pigment.backend.palettes.Palette

class PalettesView(context: Context, attrs: AttributeSet?) : RecyclerView(context, attrs) {

  /**
   * Cleared each time scrolling goes idle, then set to the snapped palette; selectPalette uses it
   * to skip needless scrolls.
   */
  var targetPalette: Palette? = null
  var palettes: List<Palette> = emptyList()
    set(value) {
      field = value
      // The adapter keeps its own reference, so every assignment must go through this setter and
      // rebind all items.
      colorPickerAdapter.palettes = value
      colorPickerAdapter.notifyDataSetChanged()
    }

  var onSelectedPaletteChanged: (Palette) -> Unit = {}
  var onSelectedColorChanged: (Int) -> Unit = {}

  /**
   * The lambda reads onSelectedColorChanged when it is called, so the callback can be replaced
   * after construction.
   */
  private val colorPickerAdapter = ColorPickerAdapter {
    onSelectedColorChanged(it)
  }

  /**
   * The selected colour of the palette snapped into place, or -1 when there is none.
   */
  val selectedColor: Int
    get() = (findViewHolderForAdapterPosition(currentItem) as? ColorPickerAdapter.ColorPickerViewHolder)
        ?.view?.selectedColor ?: -1

  /**
   * Gives the adapter position of the snapped view, or NO_POSITION (-1) when no view is laid out
   * or snapped.
   */
  private val currentItem: Int
    get() {
      snapHelper.findSnapView(layoutManager)?.let {
        findContainingViewHolder(it)?.let {
          return it.adapterPosition
        }
      }
      return RecyclerView.NO_POSITION
    }

  private var snapHelper = PagerSnapHelper()

  init {
    layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
    snapHelper.attachToRecyclerView(this)
    adapter = colorPickerAdapter
    addOnScrollListener(object : RecyclerView.OnScrollListener() {
      override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
        // Only idle counts, so the callbacks fire once after the snap settles and not on every
        // frame of a fling.
        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
          targetPalette = null
          snapHelper.findSnapView(layoutManager)?.let {
            (findContainingViewHolder(it) as? ColorPickerAdapter.ColorPickerViewHolder)?.let {
              targetPalette = it.palette
              onSelectedPaletteChanged(targetPalette!!)
              onSelectedColorChanged(it.view.run {
                // No color selected in the snapped palette yet, so select the middle one
                if (selectedColor == -1) {
                  // With five colours this selects index 2.
                  setSelectedPosition(colors.size / 2)
                }
                selectedColor
              })
            }
          }
        }
      }
    })
  }

  fun selectPalette(palette: Palette, animated: Boolean = false) {
    // Scrolls only when the palette is neither the last snapped target nor already at the current
    // position.
    if (palette != targetPalette && colorPickerAdapter.palettes.indexOf(palette) != currentItem) {
      setCurrentItem(
          colorPickerAdapter.palettes.indexOf(palette),
          animated)
    }
  }

  fun selectColor(color: Int) {
    (findViewHolderForAdapterPosition(currentItem) as? ColorPickerAdapter.ColorPickerViewHolder)?.let {
      it.view.run {
        setSelectedPosition(
            colors.indexOfFirst {
              it == color
            })
      }
    }
  }

  fun selectNextPalette() {
    // With no snapped view, currentItem is -1, so this scrolls to position 0 if there is at least
    // one palette.
    if (currentItem < colorPickerAdapter.palettes.size - 1) {
      setCurrentItem(currentItem + 1, true)
    }
  }

  fun selectPreviousPalette() {
    // With no snapped view, currentItem is -1 and nothing happens.
    if (currentItem > 0) {
      setCurrentItem(currentItem - 1, true)
    }
  }

  fun setCurrentItem(position: Int, animated: Boolean) {
    if (animated) {
      smoothScrollToPosition(position)
    } else {
      scrollToPosition(position)
    }
  }

}
