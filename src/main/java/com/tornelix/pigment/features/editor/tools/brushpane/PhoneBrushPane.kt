/*
 * Phone layout of the editor's brush settings pane: it inflates its child views, connects the size
 * and opacity sliders and the mask and transform radio groups to callback objects, and copies
 * brush, mask and transform state into those widgets. Each observable property pushes its new
 * value to the widgets when assigned. Each observer detaches the matching listener while it
 * changes a widget and reattaches it afterwards, so programmatic updates do not come back through
 * the callbacks.
 */
package com.tornelix.pigment.features.editor.tools.brushpane

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageButton
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView
import androidx.annotation.StringRes
import androidx.constraintlayout.widget.Group
import com.tornelix.pigment.R
import com.tornelix.pigment.features.editor.MaskType
import com.tornelix.pigment.features.editor.TransformMode
import com.tornelix.pigment.features.editor.brushes.Brush
import com.tornelix.pigment.features.editor.views.SliderView
import kotlin.properties.Delegates

class PhoneBrushPane(
  context: Context,
  attrs: AttributeSet?
) : BrushPane(context, attrs, 0) {

  /**
   * Listeners are held in fields so the same instances can be detached and reattached around
   * programmatic updates; each slider callback gets an integer argument plus this pane.
   */
  private val sizeChangedListener = PhoneBrushPaneSliderCallback(1, this)
  private val opacityChangedListener = PhoneBrushPaneSliderCallback(0, this)
  /**
   * The radio-group listeners follow the same pattern with their own integer arguments.
   */
  private val onMaskCheckedChangedListener = PhoneBrushPaneSelectionListener(0, this)
  private val onTransformCheckedChangedListener = PhoneBrushPaneSelectionListener(1, this)

  private val sizeBar: SliderView
  private val opacityBar: SliderView
  private val doneButton: ImageButton
  private val maskGroup: Group
  private val maskModeTitle: TextView
  private val maskModeGroup: RadioGroup
  private val maskModeAuto: RadioButton
  private val maskModeNone: RadioButton
  private val transformGroup: Group
  private val transformModeGroup: RadioGroup
  private val transformModeSingle: RadioButton
  private val transformModeMulti: RadioButton

  init {
    // consume touch events
    isClickable = true

    // With attachToRoot set to true, the layout's views become children of this pane, so the
    // findViewById calls below only work after this inflation.
    LayoutInflater.from(context).inflate(R.layout.view_brush_pane_phone, this, true)
    sizeBar = findViewById(R.id.brush_size_seekbar)
    opacityBar = findViewById(R.id.brush_opacity_seekbar)
    doneButton = findViewById(R.id.brush_pane_done)
    maskGroup = findViewById(R.id.mask_mode)
    maskModeTitle = findViewById(R.id.mask_mode_title)
    maskModeGroup = findViewById(R.id.mask_mode_group)
    maskModeAuto = findViewById(R.id.mask_mode_auto)
    maskModeNone = findViewById(R.id.mask_mode_none)
    transformGroup = findViewById(R.id.transform_mode)
    transformModeGroup = findViewById(R.id.transform_mode_group)
    transformModeSingle = findViewById(R.id.transform_mode_single)
    transformModeMulti = findViewById(R.id.transform_mode_multi)

    sizeBar.exponent = 2f
    // If onDone is null, tapping the button does nothing.
    doneButton.setOnClickListener { onDone?.invoke() }
    sizeBar.setOnSliderViewValueChangeListener(sizeChangedListener)
    opacityBar.setOnSliderViewValueChangeListener(opacityChangedListener)
    maskModeGroup.setOnCheckedChangeListener(onMaskCheckedChangedListener)
    transformModeGroup.setOnCheckedChangeListener(onTransformCheckedChangedListener)
  }

  override var visibleBrushes: List<Brush> = emptyList()

  // press state changes are ignored
  override fun setPressed(pressed: Boolean) {
  }

  override var hasUndos: Boolean = false

  override var hasRedos: Boolean = false

  /**
   * The group and each button are set separately because enabling a RadioGroup does not change its
   * children; the observer runs only on assignment, so the initial true value is never applied to
   * the widgets.
   */
  override var maskEnabled: Boolean by Delegates.observable(true) { _, _, enabled ->
    maskModeGroup.isEnabled = enabled
    maskModeAuto.isEnabled = enabled
    maskModeNone.isEnabled = enabled
  }

  /**
   * Assigning null leaves every widget as it was.
   */
  override var brush: Brush? by Delegates.observable(null as Brush?) { _, _, brush ->
    if (brush == null) return@observable

    // Transform choices are shown only when the brush supports both modes; a brush supporting only
    // MULTI hides the whole group.
    if (TransformMode.SINGLE in brush.supportedTransformModes && TransformMode.MULTI in brush.supportedTransformModes) {
      transformGroup.visibility = View.VISIBLE
    } else {
      transformGroup.visibility = View.GONE
    }

    if (MaskType.AUTO in brush.supportedMaskModes && MaskType.NONE in brush.supportedMaskModes) {
      maskGroup.visibility = View.VISIBLE
    } else {
      maskGroup.visibility = View.GONE
    }

    opacityBar.isEnabled = brush.canAdjustAlpha
    // Detaching first keeps these assignments to minValue and value from reaching the opacity
    // callback as if the user had moved the slider.
    opacityBar.setOnSliderViewValueChangeListener(null)
    opacityBar.minValue = brush.minAlpha
    opacityBar.value = brush.alpha
    opacityBar.setOnSliderViewValueChangeListener(opacityChangedListener)

    sizeBar.isEnabled = brush.canAdjustSize
    // The size slider uses the same detach, set, reattach sequence.
    sizeBar.setOnSliderViewValueChangeListener(null)
    sizeBar.minValue = brush.minSize
    sizeBar.value = brush.size
    sizeBar.setOnSliderViewValueChangeListener(sizeChangedListener)
  }

  /**
   * Checking a radio button here would otherwise fire the mask selection listener, so the listener
   * is removed until the new state is shown.
   */
  override var maskType: MaskType by Delegates.observable(MaskType.NONE) { _, _, maskType ->
    maskModeGroup.setOnCheckedChangeListener(null)

    setMaskTitle(maskType)
    when (maskType) {
      MaskType.NONE -> maskModeNone.isChecked = true
      MaskType.AUTO -> maskModeAuto.isChecked = true
      else -> {}
    }
    maskModeGroup.setOnCheckedChangeListener(onMaskCheckedChangedListener)
  }

  /**
   * Maps NONE and AUTO to their description strings; any other mask type throws
   * IllegalArgumentException.
   */
  internal fun setMaskTitle(maskType: MaskType) {
    @StringRes val title = when (maskType) {
      MaskType.NONE -> R.string.mask_mode_description_freehand
      MaskType.AUTO -> R.string.mask_mode_description_automatic
      else -> throw IllegalArgumentException("Unknown mask type: " + maskType)
    }
    maskModeTitle.setText(title)
  }

  /**
   * Defaults to MULTI; assigning any mode other than SINGLE or MULTI throws
   * IllegalArgumentException.
   */
  override var transformMode: TransformMode by Delegates.observable(TransformMode.MULTI) { _, _, transformMode ->
    transformModeGroup.setOnCheckedChangeListener(null)
    when (transformMode) {
      TransformMode.SINGLE -> transformModeSingle.isChecked = true
      TransformMode.MULTI -> transformModeMulti.isChecked = true
      else -> throw IllegalArgumentException("Unknown transform mode: " + transformMode)
    }
    transformModeGroup.setOnCheckedChangeListener(onTransformCheckedChangedListener)
  }

}
