/*
 * Listens to two radio groups on the phone brush pane, the construction id telling which: id 0
 * maps the checked button to a mask type, updates the pane's mask title and notifies
 * onMaskTypeChanged; id 1 maps it to a transform mode and notifies onTransformModeChanged. Each
 * checked button id must match one of the two known buttons for its group.
 */
package com.tornelix.pigment.features.editor.tools.brushpane

import android.widget.RadioGroup
import com.tornelix.pigment.R
import com.tornelix.pigment.features.editor.MaskType
import com.tornelix.pigment.features.editor.TransformMode

public final class PhoneBrushPaneSelectionListener public constructor(private val id: Int, private val pane: PhoneBrushPane) : Any(), RadioGroup.OnCheckedChangeListener {
    public override fun onCheckedChanged(group: RadioGroup, checkedId: Int) {
        when(id) {
            0 -> {
                val type : MaskType
                // Any other checked id throws, including -1, which RadioGroup passes when its
                // selection is cleared.
                when(checkedId) {
                    R.id.mask_mode_auto -> type = MaskType.AUTO
                    R.id.mask_mode_none -> type = MaskType.NONE
                    else -> throw IllegalStateException("Unknown mask type radio button: $checkedId")
                }

                // The title changes before the listener runs, and it changes even if no listener
                // is set.
                pane.setMaskTitle(type)
                pane.onMaskTypeChanged?.invoke(type)
            }
            1 -> {
                val mode : TransformMode
                when(checkedId) {
                    R.id.transform_mode_single -> mode = TransformMode.SINGLE
                    R.id.transform_mode_multi -> mode = TransformMode.MULTI
                    else -> throw IllegalStateException("Unknown transform mode radio button: $checkedId")
                }

                // Transform mode has no title to update, so this only notifies.
                pane.onTransformModeChanged?.invoke(mode)
            }
            else -> throw NullPointerException()
        }
    }
}
