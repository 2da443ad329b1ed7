/*
 * Defines the shared contract for the brush tool panes as an abstract ConstraintLayout. Subclasses
 * hold and show the editor state: undo and redo availability, transform mode, mask settings, the
 * current brush and the brushes on show. The host reacts to user actions through the nullable
 * callbacks, which stay null until assigned.
 */
package com.tornelix.pigment.features.editor.tools.brushpane

import android.content.Context
import android.util.AttributeSet
import androidx.constraintlayout.widget.ConstraintLayout
import com.tornelix.pigment.features.editor.MaskType
import com.tornelix.pigment.features.editor.TransformMode
import com.tornelix.pigment.features.editor.brushes.Brush

abstract class BrushPane @JvmOverloads constructor(context: Context, attrs: AttributeSet?,
    defStyleAttr: Int = 0) : ConstraintLayout(context, attrs, defStyleAttr) {

  /**
   * Implementations supply storage for these, most likely to update their controls when the values
   * are set.
   */
  abstract var hasUndos: Boolean
  abstract var hasRedos: Boolean
  /**
   * Null by default, so any subclass that invokes these must do so with a null-safe call.
   */
  var onDone: (() -> Unit)? = null
  var onUndoClicked: (() -> Unit)? = null
  var onRedoClicked: (() -> Unit)? = null
  var onTransformModeChanged: ((TransformMode) -> Unit)? = null
  var onSizeChanged: ((Float) -> Unit)? = null
  var onOpacityChanged: ((Float) -> Unit)? = null
  var onMaskTypeChanged: ((MaskType) -> Unit)? = null
  var onMoreBrushesClicked: (() -> Unit)? = null
  var onBrushClicked: ((Brush) -> Unit)? = null
  abstract var transformMode: TransformMode
  abstract var maskEnabled: Boolean
  abstract var maskType: MaskType
  abstract var brush: Brush?
  abstract var visibleBrushes: List<Brush>

}
