/*
 * Shows the tablet brush picker by opening the end-side pane drawer, after setting which brush
 * group is expanded in the embedded picker fragment. dismiss simply closes that drawer. If
 * paneDrawer is null, neither call does anything.
 */
package com.tornelix.pigment.features.editor.tools.brushpicker

import android.view.Gravity
import com.tornelix.pigment.R
import com.tornelix.pigment.features.editor.EditActivity
import com.tornelix.pigment.features.editor.brushes.Brush
import com.tornelix.pigment.features.editor.tools.brushpicker.tablet.TabletBrushPickerFragment

class TabletBrushPickerFactory(val activity: EditActivity) : BrushPickerFactory {

  override fun dismiss() {
    activity.tools.paneDrawer?.closeDrawer(Gravity.END)
  }

  override fun show(defaultType: Brush.Type) {
    (activity.supportFragmentManager.findFragmentById(R.id.brush_picker) as? TabletBrushPickerFragment)?.let {
      val prefs = it.prefs
      prefs.edit().run {
        // Each stored group state is written only when none exists yet, so a choice saved earlier
        // is kept.
        if (!prefs.contains("fills")) {
          putBoolean("fills", defaultType == Brush.Type.FILL)
        }
        if (!prefs.contains("brushes")) {
          putBoolean("brushes", defaultType != Brush.Type.FILL)
        }
        apply()
      }

      it.expandedGroupLiveData.apply {
        // Only the group for the requested type is expanded: FILL gives {0=true, 1=false}, and any
        // other type gives the reverse.
        value = mapOf(
          0 to (defaultType == Brush.Type.FILL),
          1 to (defaultType != Brush.Type.FILL))
      }
    }
    // The drawer is opened even when no picker fragment is found under R.id.brush_picker.
    activity.tools.paneDrawer?.openDrawer(Gravity.END)
  }
}
