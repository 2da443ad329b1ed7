/*
 * Applies a slider value to the selected brush. An id of 0 writes the value into the brush's alpha
 * and 1 into its size. The changed brush is then passed back to the repository's selectBrush with
 * false.
 */
package com.tornelix.pigment.features.editor

import com.tornelix.pigment.features.editor.brushes.Brush

class EditActivityBrushSlider(private val id: Int, private val activity: EditActivity) : (Any?) -> Unit {
    override operator fun invoke(value: Any?) {
        when (id) {
            0 -> {
                val alpha = (value as Number).toFloat()
                val brush: Brush? = activity.viewModel.selectedBrush.value
                // With no brush selected, the slider value is simply dropped.
                if (brush != null) {
                    brush.alpha = alpha
                    activity.viewModel.brushRepo.selectBrush(brush, false)
                }
            }
            1 -> {
                val size = (value as Number).toFloat()
                val brush: Brush? = activity.viewModel.selectedBrush.value
                if (brush != null) {
                    brush.size = size
                    activity.viewModel.brushRepo.selectBrush(brush, false)
                }
            }
            else -> throw NullPointerException()
        }
    }
}
