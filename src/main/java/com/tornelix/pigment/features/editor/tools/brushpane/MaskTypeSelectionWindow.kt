/*
 * Shows a popup with two radio buttons for choosing the mask type, AUTO or NONE. The constructor
 * checks the button for the current type and sets a matching title before it attaches the
 * listeners. Checking either button passes that type to onTypeSelected and dismisses the popup.
 */
package com.tornelix.pigment.features.editor.tools.brushpane

import android.content.Context
import android.view.LayoutInflater
import android.widget.PopupWindow
import android.widget.RadioButton
import android.widget.TextView
import com.tornelix.pigment.R
import com.tornelix.pigment.features.editor.MaskType

class MaskTypeSelectionWindow(
    context: Context,
    maskType: MaskType,
    val onTypeSelected: (MaskType) -> Unit
) : PopupWindow(context) {

  val maskTypeAuto: RadioButton
  val maskTypeNone: RadioButton

  init {
    // Lets the popup take input focus so its radio buttons can be used.
    isFocusable = true
    contentView = LayoutInflater.from(context).inflate(R.layout.view_mask_type, null, false)
    
    maskTypeAuto = contentView.findViewById<RadioButton>(R.id.mask_type_auto)
    maskTypeNone = contentView.findViewById<RadioButton>(R.id.mask_type_none)
    contentView.findViewById<TextView>(R.id.mask_type_title).let {
      // The buttons are checked here, before their listeners exist, so the initial state does not
      // call onTypeSelected or dismiss the popup.
      when (maskType) {
        MaskType.NONE -> {
          it.setText(R.string.mask_mode_description_freehand)
          maskTypeNone.isChecked = true
        }
        MaskType.AUTO -> {
          it.setText(R.string.mask_mode_description_automatic)
          maskTypeAuto.isChecked = true
        }
        else -> {
        }
      }
    }

    // Only a change to checked acts, and tapping the button that is already checked changes
    // nothing, so reselecting the current type sends no callback.
    maskTypeAuto.setOnCheckedChangeListener { compoundButton, isChecked ->
      if (isChecked) {
        onTypeSelected(MaskType.AUTO)
        dismiss()
      }
    }

    maskTypeNone.setOnCheckedChangeListener { compoundButton, isChecked ->
      if (isChecked) {
        onTypeSelected(MaskType.NONE)
        dismiss()
      }
    }
  }

}
