/*
 * Opens a picker chosen by id: 0 shows the palette picker, and 1 posts a brush-picker request to
 * the view model.
 */
package com.tornelix.pigment.features.editor

import com.tornelix.pigment.features.editor.brushes.Brush

class EditActivityPickerAction(private val id: Int, private val activity: EditActivity) : () -> Unit {
    override operator fun invoke() {
        when (id) {
            0 -> {
                activity.palettePickerFactory.show()
            }
            1 -> {
                // The tutorial asks for the BRUSH picker, otherwise FILL; postValue allows calls
                // from any thread.
                activity.viewModel.showBrushPicker.postValue(if (activity.viewModel.isTutorial) Brush.Type.BRUSH else Brush.Type.FILL)
            }
            else -> throw NullPointerException()
        }
    }
}
