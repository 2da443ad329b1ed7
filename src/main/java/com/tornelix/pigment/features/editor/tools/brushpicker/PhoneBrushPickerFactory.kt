/*
 * Shows the phone brush picker as a fragment tagged "brushes" and keeps a reference to it, so that
 * only one picker is open at a time.
 */
package com.tornelix.pigment.features.editor.tools.brushpicker

import androidx.core.os.bundleOf
import com.tornelix.pigment.features.editor.EditActivity
import com.tornelix.pigment.features.editor.brushes.Brush
import com.tornelix.pigment.features.editor.tools.brushpicker.phone.PhoneBrushPickerFragment

class PhoneBrushPickerFactory(val activity: EditActivity) : BrushPickerFactory {

  var fragment: PhoneBrushPickerFragment? = null

  override fun dismiss() {
    fragment?.dismiss()
    fragment = null
  }

  override fun show(defaultType: Brush.Type) {
    // A picker that is already showing is left as it is.
    if (fragment != null) return
    fragment = PhoneBrushPickerFragment().apply {
      // The type is passed by its ordinal under "initial_brush_type".
      arguments = bundleOf(
        "initial_brush_type" to defaultType.ordinal)
    }
    fragment?.show(activity.supportFragmentManager, "brushes")
    // Clearing the reference on dismissal lets the next show create a new fragment.
    fragment?.onDismiss = { fragment = null }
  }

}
