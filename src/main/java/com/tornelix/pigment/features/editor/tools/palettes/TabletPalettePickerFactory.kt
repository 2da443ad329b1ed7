/*
 * Shows and hides the picker by opening or closing the editor's start-side pane drawer; both do
 * nothing without a drawer.
 */
package com.tornelix.pigment.features.editor.tools.palettes

import android.view.Gravity
import com.tornelix.pigment.features.editor.EditActivity

class TabletPalettePickerFactory(private val activity: EditActivity) : PalettePickerFactory {
  override fun dismiss() {
    activity.tools.paneDrawer?.closeDrawer(Gravity.START)
  }

  override fun show() {
    activity.tools.paneDrawer?.openDrawer(Gravity.START)
  }
}
