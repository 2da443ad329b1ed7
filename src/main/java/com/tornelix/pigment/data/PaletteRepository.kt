package com.tornelix.pigment.data

import android.arch.lifecycle.LiveData
import android.arch.lifecycle.MutableLiveData
import android.content.SharedPreferences
import com.tornelix.pigment.data.json.AppJsonAdapterFactory
import com.tornelix.pigment.data.livedata.RecentColorsLiveData
import com.tornelix.pigment.api.json.ColorsJsonAdapter
import com.tornelix.pigment.model.Palette
import com.tornelix.pigment.system.AssetProvider
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import okio.buffer
import okio.source

open class PaletteRepository(
    assets: AssetProvider,
    prefs: SharedPreferences
) {

  private val prefPalette = "selected_palette"
  private val prefColor = "selected_color"

  private val MOSHI = Moshi.Builder()
      .add(AppJsonAdapterFactory.INSTANCE)
      .add(ColorsJsonAdapter())
      .build()

  open val palettes: LiveData<List<Palette>>
    get() = mutablePalettes
  private val mutablePalettes = MutableLiveData<List<Palette>>()

  open val selectedPalette: LiveData<Palette>
    get() = mutableSelectedPalette
  private val mutableSelectedPalette = MutableLiveData<Palette>()

  open val selectedColor: LiveData<Int>
    get() = mutableSelectedColor
  private val mutableSelectedColor: MutableLiveData<Int> = MutableLiveData()

  open val recentColors: LiveData<List<Int>>
    get() = internalRecentColors
  private val internalRecentColors = RecentColorsLiveData(7)

  init {
    val type = Types.newParameterizedType(List::class.java, Palette::class.java)
    val adapter = MOSHI.adapter<List<Palette>>(type)
    val paletteList = assets.open("palettes.json").source().buffer().use { adapter.fromJson(it) }
    // postValue delivers later on the main thread. Right after construction palettes and
    // selectedPalette may still be null, and palette navigation then does nothing.
    mutablePalettes.postValue(paletteList)

    // Restore the saved palette, falling back to the first non-premium palette.
    val defaultPalette = paletteList!!.first { !it.premium }
    val palette = prefs.getString(prefPalette, defaultPalette.id)
    val selectedPalette = paletteList.find { it.id == palette } ?: defaultPalette
    mutableSelectedPalette.postValue(selectedPalette)

    // Throws for a palette with no colors. A saved color is used even if it isn't in this palette.
    val selectedColor = prefs.getInt(prefColor, selectedPalette.colors.first())
    mutableSelectedColor.postValue(selectedColor)
  }

  open fun addRecentColor(color: Int) {
    internalRecentColors.selectColor(color)
  }

  open fun selectColor(color: Int) {
    mutableSelectedColor.postValue(color)
  }

  open fun selectNextPalette(subscribed: Boolean) {
    nextAvailablePalette(1, subscribed)?.let { selectPalette(it) }
  }

  open fun selectPalette(palette: Palette) {
    mutableSelectedPalette.postValue(palette)
  }

  /**
   * Select the previous palette available for the user. Set [subscribed] to true if you want to allow premium palettes.
   */
  open fun selectPreviousPalette(subscribed: Boolean) {
    nextAvailablePalette(-1, subscribed)?.let { selectPalette(it) }
  }

  /**
   * Returns the next available palette by incrementing the current palette index by [offset].
   * Set [subscribed] to true if you want to allow premium palettes.
   *
   * If the next palette is not available (premium), this will find the next one by
   * incrementing the index again. If no more palettes are available, this will return null.
   */
  private fun nextAvailablePalette(offset: Int, subscribed: Boolean): Palette? {
    val palettes = palettes.value ?: return null
    val selectedPalette = selectedPalette.value ?: return null
    val startingIndex = palettes.indexOf(selectedPalette)
    val min = 0
    val max = palettes.lastIndex

    var index = startingIndex
    var next: Palette
    do {
      // Wraps by one step, e.g. with 5 palettes index 4 + 1 becomes 0 and 0 − 1 becomes 4.
      index = rollingClamp(index + offset, min, max)
      next = palettes[index]
    } while (index != startingIndex && !subscribed && next.premium)

    // If we broke out without finding another palette, then return null.
    return if (index == startingIndex) null else next
  }

  /**
   * Correct only for values at most one past either bound, which holds for offsets of ±1.
   */
  private fun rollingClamp(value: Int, min: Int, max: Int): Int {
    return when {
      value < min -> max
      value > max -> min
      else -> value
    }
  }
}
