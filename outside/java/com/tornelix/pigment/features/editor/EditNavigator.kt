package com.tornelix.pigment.features.editor

import android.support.v4.app.FragmentActivity

import com.tornelix.pigment.features.editor.brushes.Brush
import com.tornelix.pigment.features.upsell.brushes.BrushUpsellDialog

class EditNavigator(
    private val activity: FragmentActivity
) {

  /**
   * The dialog is hosted by the activity and identified by brush type and name.
   */
  fun showBrushUpsell(brush: Brush) {
    BrushUpsellDialog.show(activity, brush.brushType, brush.name)
  }

}
