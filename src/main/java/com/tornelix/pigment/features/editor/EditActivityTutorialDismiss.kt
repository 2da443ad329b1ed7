/*
 * Tears down the tutorial overlay. It removes the view, clears the activity's reference, stops
 * brush-change reporting, swaps the transform callback for a no-op and refreshes the color pane.
 */
package com.tornelix.pigment.features.editor

import androidx.lifecycle.Observer

import com.tornelix.pigment.features.editor.brushes.Brush
import com.tornelix.pigment.features.editor.tutorial.TutorialView

class EditActivityTutorialDismiss(private val view: TutorialView,
                                   private val changeBrushObserver: Observer<Brush>,
                                   private val editActivity: EditActivity) : () -> Unit {
    override operator fun invoke() {
        editActivity.root.removeView(view)
        editActivity.tutorialView = null
        // Removal only works if this is the same observer instance that was registered on
        // selectedBrush.
        editActivity.viewModel.selectedBrush.removeObserver(changeBrushObserver)
        editActivity.surface.onCanvasTransformed = EditActivityClearCanvasTransformed
        editActivity.refreshColorPaneState()
    }
}
