/*
 * Wraps the palette picker in a white, vertical RecyclerView and exposes its three click streams
 * as public subjects. The subjects are declared before init, so they already exist when the
 * adapter is built with them, and subscribers read them from this view rather than the adapter.
 */
package com.tornelix.pigment.features.editor.tools

import android.content.Context
import android.support.v4.content.ContextCompat
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import com.tornelix.pigment.R
import com.tornelix.pigment.model.Palette
import rx.subjects.PublishSubject

class PalettePickerView(context: Context, palettes: List<Palette>, selectedPalette: Palette?, val recentColors: List<Int>) : RecyclerView(context) {

    val paletteSelections: PublishSubject<Palette> = PublishSubject.create<Palette>()
    val sampleClicks: PublishSubject<Unit> = PublishSubject.create<Unit>()
    val recentColorSelections: PublishSubject<Int> = PublishSubject.create<Int>()

    private val adapter: PalettePickerAdapter

    init {
        setBackgroundColor(ContextCompat.getColor(context, R.color.white))
        layoutManager = LinearLayoutManager(context, VERTICAL, false)
        // The subjects are handed to the adapter, which emits clicks on them for subscribers of
        // this view.
        adapter = PalettePickerAdapter(palettes, selectedPalette, recentColors, paletteSelections, recentColorSelections, sampleClicks)
        super.setAdapter(adapter)
    }
}
