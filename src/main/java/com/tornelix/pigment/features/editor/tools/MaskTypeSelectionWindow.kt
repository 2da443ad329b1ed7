/*
 * Shows a popup with two radio buttons for choosing the mask type. It pre-checks the button
 * matching the current type, reports a newly checked type to the callback and then closes itself.
 */
package com.tornelix.pigment.features.editor.tools

import android.content.Context
import android.view.LayoutInflater
import android.widget.PopupWindow
import android.widget.RadioButton
import android.widget.TextView

import com.tornelix.pigment.R
import com.tornelix.pigment.features.editor.MaskType

class MaskTypeSelectionWindow(
    context: Context,
    private val maskType: MaskType,
    private val onTypeSelected: (MaskType) -> Unit
) : PopupWindow(context) {

  private val maskTypeAuto: RadioButton
  private val maskTypeNone: RadioButton

  init {
    // Focusable so the popup takes input focus while it is shown.
    isFocusable = true
    contentView = LayoutInflater.from(context).inflate(R.layout.popup_mask_mode, null, false)
    maskTypeAuto = contentView.findViewById(R.id.mask_mode_auto)
    maskTypeNone = contentView.findViewById(R.id.mask_mode_none)

    val currentModeView = contentView.findViewById<TextView>(R.id.mask_mode_title)

    // For any other mask type, neither button is checked and the title keeps its layout text.
    when (maskType) {
      MaskType.AUTO -> {
        currentModeView.setText(R.string.canvas_popup_mask_title_auto)
        // The initial check is made before the listeners are attached, so opening the popup does
        // not fire the callback or dismiss it.
        maskTypeAuto.isChecked = true
      }
      MaskType.NONE -> {
        currentModeView.setText(R.string.canvas_popup_mask_title_none)
        maskTypeNone.isChecked = true
      }
      else -> {}
    }

    // Only a button becoming checked is reported; a button being unchecked is ignored. Tapping the
    // already-checked button changes nothing, so no callback fires.
    maskTypeAuto.setOnCheckedChangeListener { _, isChecked ->
      if (isChecked) {
        onTypeSelected(MaskType.AUTO)
        dismiss()
      }
    }

    maskTypeNone.setOnCheckedChangeListener { _, isChecked ->
      if (isChecked) {
        onTypeSelected(MaskType.NONE)
        // The window is dismissed right after the callback, so at most one selection is reported
        // per showing.
        dismiss()
      }
    }
  }

}
