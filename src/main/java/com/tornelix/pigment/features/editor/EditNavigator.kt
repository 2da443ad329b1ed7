package com.tornelix.pigment.features.editor

import android.content.Intent
import android.support.v4.app.FragmentActivity

import com.tornelix.pigment.features.editor.brushes.Brush
import com.tornelix.pigment.features.upsell.brushes.BrushUpsellDialog

class EditNavigator(
    private val activity: FragmentActivity
) {

  /**
   * Opens the brush upsell from the activity; the brush is identified by its name.
   */
  fun showBrushUpsell(brush: Brush) {
    // BrushUpsellDialog is an activity now; it reads the brush by name from "brush_name".
    activity.startActivity(Intent(activity, BrushUpsellDialog::class.java).putExtra("brush_name", brush.name))
  }

}
