/*
 * Shows the picker as a dialog fragment on phones, keeping at most one at a time; its dismiss
 * callback clears the reference, so a later show creates a new fragment.
 */
package com.tornelix.pigment.features.editor.tools.palettes

import com.tornelix.pigment.features.editor.EditActivity

class PhonePalettePickerFactory(private val activity: EditActivity) : PalettePickerFactory {
  private var fragment: PalettePickerFragment? = null

  override fun dismiss() {
    fragment?.dismiss()
  }

  override fun show() {
    if (fragment != null) return
    fragment = PalettePickerFragment().apply {
      onDismiss = { fragment = null }
    }
    fragment?.show(activity.supportFragmentManager, "palettes")
  }
}
