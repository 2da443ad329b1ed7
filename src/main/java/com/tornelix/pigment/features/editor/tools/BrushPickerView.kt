/*
 * Builds a white vertical list with dividers around a BrushPickerAdapter and re-exposes its brush
 * clicks as brushSelections. The mask subjects are handed to the adapter unchanged, so mask
 * choices flow through those subjects rather than through this view.
 */
package com.tornelix.pigment.features.editor.tools

import android.content.Context
import android.support.v4.content.ContextCompat
import android.support.v7.widget.DividerItemDecoration
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView

import com.tornelix.pigment.R
import com.tornelix.pigment.features.editor.MaskType
import com.tornelix.pigment.features.editor.brushes.Brush

import rx.subjects.BehaviorSubject
import rx.subjects.PublishSubject

/**
 * Displays the given brushes followed by the mask settings.
 */
class BrushPickerView(context: Context,
    brushes: List<Brush>,
    selectedBrush: Brush?,
    maskType: BehaviorSubject<MaskType>,
    maskEnabled: BehaviorSubject<Boolean>) : RecyclerView(context) {


  val brushSelections = PublishSubject.create<Brush>()
  private val adapter = BrushPickerAdapter(brushes, selectedBrush, maskType, maskEnabled)

  init {
    setBackgroundColor(ContextCompat.getColor(context, R.color.white))
    addItemDecoration(DividerItemDecoration(context, DividerItemDecoration.VERTICAL))
    layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
    // Subscribing brushSelections as an Observer forwards every brush click, so callers subscribe
    // here instead of to the adapter.
    adapter.brushClicks.subscribe(brushSelections)
    // Called through super because the private adapter property here already takes the name
    // adapter.
    super.setAdapter(adapter)
  }


}
