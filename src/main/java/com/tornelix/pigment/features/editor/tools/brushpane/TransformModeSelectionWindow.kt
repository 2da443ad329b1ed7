/*
 * Popup for choosing between the single and multi transform modes. Two radio buttons reflect the
 * mode passed in, and checking either one reports that mode to onModeSelected and closes the
 * popup.
 */
package com.tornelix.pigment.features.editor.tools.brushpane

import android.content.Context
import android.view.LayoutInflater
import android.widget.PopupWindow
import android.widget.RadioButton
import com.tornelix.pigment.R
import com.tornelix.pigment.features.editor.TransformMode

class TransformModeSelectionWindow(
    context: Context,
    private val transformMode: TransformMode,
    private val onModeSelected: (TransformMode) -> Unit
) : PopupWindow(context) {

    private val transformModeSingle: RadioButton
    private val transformModeMulti: RadioButton

    init {
        isFocusable = true
        // Inflated without a parent because the popup window hosts the view itself.
        contentView = LayoutInflater.from(context).inflate(R.layout.view_transform_mode, null, false)

        transformModeSingle = contentView.findViewById(R.id.transform_mode_single)
        transformModeMulti = contentView.findViewById(R.id.transform_mode_multi)

        // Preselection happens before the listeners are attached, so it does not trigger
        // onModeSelected.
        when (transformMode) {
            TransformMode.SINGLE -> transformModeSingle.isChecked = true
            TransformMode.MULTI -> transformModeMulti.isChecked = true
            else -> {}
        }

        // Only a change to checked is reported. Tapping the button that is already checked changes
        // nothing and leaves the popup open.
        transformModeSingle.setOnCheckedChangeListener { _, isChecked ->
            if (isChecked) {
                onModeSelected(TransformMode.SINGLE)
                dismiss()
            }
        }

        transformModeMulti.setOnCheckedChangeListener { _, isChecked ->
            if (isChecked) {
                onModeSelected(TransformMode.MULTI)
                dismiss()
            }
        }
    }
}
