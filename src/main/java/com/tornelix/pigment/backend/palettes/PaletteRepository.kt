/*
 * Merges palettes fetched from the API with bundled defaults and tracks the selected palette, the
 * selected color and the recent colors as LiveData, persisting the selections in
 * SharedPreferences. selectedColor is derived from selectedPalette, which is derived from
 * palettes, so each is recomputed when anything upstream changes. selectPalette and selectColor
 * write prefs and then post to the backing LiveData that the switchMap chains observe.
 */
package com.tornelix.pigment.backend.palettes

import android.content.SharedPreferences
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.map
import androidx.lifecycle.switchMap
import com.tornelix.pigment.api.BooksApi
import com.tornelix.pigment.api.json.ColorsJsonAdapter
import com.tornelix.pigment.core.system.AssetProvider
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import okio.buffer
import okio.source
import timber.log.Timber

class PaletteRepository(api: BooksApi, assets: AssetProvider, val prefs: SharedPreferences) {

    /**
     * Parsed only on first use from the palettes.json asset, with ColorsJsonAdapter added to
     * decode the colors; a null parse result throws.
     */
    private val defaultPalettes by lazy {
        val source = assets.open("palettes.json").source()
        source.buffer().use {
            val adapter = Moshi.Builder()
                .add(ColorsJsonAdapter())
                .build()
                .adapter<List<Palette>>(Types.newParameterizedType(List::class.java, Palette::class.java))
            adapter.fromJson(it)!!
        }
    }

    val palettes: LiveData<List<Palette>> = api.palettes().map { response ->
        when {
        // Both a failed response and a null body fall back to the bundled defaults.
        !response.isSuccessful -> {
            Timber.e("Failed to load palettes: ${response.error}")
            defaultPalettes
        }
        else -> {
            (response.body as List<com.tornelix.pigment.api.models.palettes.Palette>?)?.map {
                Palette(it.title, ColorsJsonAdapter.colorIntArrayFromStrings(it.colors), it.premium)
            } ?: defaultPalettes
        }
    }
    }

    internal val _selectedPaletteId = MutableLiveData<String?>(prefs.getString("selected_palette", null))

    val selectedPalette: LiveData<Palette> = _selectedPaletteId.switchMap { paletteId ->
        palettes.map { palettes ->
            val palette = palettes.find { it.id == paletteId } ?: palettes.first { !it.premium }
            // Writes the resolved id back so that a fallback choice is persisted.
            prefs.edit().putString("selected_palette", palette.id).apply()
            palette
        }
    }

    private val _selectedColor = MutableLiveData<Int>(prefs.getInt("selected_color", 0))

    val selectedColor: LiveData<Int> = _selectedColor.switchMap { storedColor ->
        selectedPalette.map { palette ->
            val newColor = if (storedColor == 0) {
                palette.colors[palette.colors.size / 2]
            } else {
                storedColor
            }
            prefs.edit().putInt("selected_color", newColor).apply()
            newColor
        }
    }

    /**
     * Steps dir places from the current palette, wrapping at both ends and skipping premium
     * palettes unless isPro. It returns null if either value is not loaded yet, or if the loop
     * comes back to the starting index, as happens with dir 0.
     */
    fun nextAvailablePalette(dir: Int, isPro: Boolean): Palette? {
        val palettes = palettes.value ?: return null
        val selectedPalette = selectedPalette.value ?: return null
        val currentIndex = palettes.indexOf(selectedPalette)
        var index = currentIndex
        do {
            index += dir
            index = when {
                index < 0 -> palettes.lastIndex
                index > palettes.lastIndex -> 0
                else -> index
            }
        } while (index != currentIndex && !isPro && palettes[index].premium)
        // Also reached when the current palette is the only one the user can access.
        if (index == currentIndex) return null
        return palettes[index]
    }

    fun selectPalette(palette: Palette) {
        prefs.edit().putString("selected_palette", palette.id).apply()
        _selectedPaletteId.postValue(palette.id)
    }

    fun selectColor(color: Int) {
        prefs.edit().putInt("selected_color", color).apply()
        _selectedColor.postValue(color)
    }

    internal val internalRecentColors = RecentColorsLiveData(7)
    val recentColors: LiveData<List<Int>> = internalRecentColors

    /**
     * Moves the color to the front and drops any earlier copy, so [A,B,C] plus B gives [B,A,C].
     * The shared list is changed in place before it is posted.
     */
    fun addRecentColor(color: Int) {
        val colors = internalRecentColors.recentColors
        colors.remove(color)
        colors.add(0, color)
        // Trim the list back down to the limit, dropping the oldest colors
        if (colors.size > internalRecentColors.limit) {
            for (index in colors.size - 1 downTo internalRecentColors.limit) {
                colors.removeAt(index)
            }
        }
        internalRecentColors.postValue(colors)
    }
}
