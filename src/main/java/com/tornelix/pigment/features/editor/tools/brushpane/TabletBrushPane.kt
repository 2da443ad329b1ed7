/*
 * Tablet layout of the brush pane: it inflates its own layout into itself, binds the sliders and
 * buttons, and forwards user actions through inherited callbacks such as onBrushClicked,
 * onMaskTypeChanged and onTransformModeChanged. Assigning brush drives the display. It highlights
 * the brush, reapplies the last picked mask and transform modes where the brush allows them, and
 * resets both sliders to the brush's limits and values. The settings button opens one of two
 * popups, and their picks are remembered in lastMaskMode and lastTransformMode.
 */
package com.tornelix.pigment.features.editor.tools.brushpane

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.ImageButton
import androidx.core.widget.PopupWindowCompat
import com.tornelix.pigment.R
import com.tornelix.pigment.features.editor.MaskType
import com.tornelix.pigment.features.editor.TransformMode
import com.tornelix.pigment.features.editor.brushes.Brush
import com.tornelix.pigment.features.editor.tools.BrushListView
import com.tornelix.pigment.features.editor.views.SliderView
import kotlin.properties.Delegates.observable

class TabletBrushPane(
    context: Context,
    attrs: AttributeSet?
) : BrushPane(context, attrs, 0) {

    /**
     * Created once and kept in a field so the same instance can be detached and reattached when
     * brush changes. It must be declared before the second init block, which reads it, because
     * initializers run in declaration order.
     */
    private val sizeChangedListener: (SliderView, Float, Boolean) -> Unit = TabletBrushPaneSliderCallback(1, this)

    private val opacityChangedListener: (SliderView, Float, Boolean) -> Unit = TabletBrushPaneSliderCallback(0, this)

    init {
        isClickable = true
        // This has to run before the findViewById properties below. Initializers execute top to
        // bottom, so inflating any later would leave those non-null fields without views.
        LayoutInflater.from(context).inflate(R.layout.view_brush_pane_tablet, this, true)
    }

    private val sizeBar: SliderView = findViewById(R.id.brush_size_seekbar)
    private val opacityBar: SliderView = findViewById(R.id.brush_opacity_seekbar)
    private val settingsButton: ImageButton = findViewById(R.id.brush_settings)
    private val undoButton: ImageButton = findViewById(R.id.undo)
    private val redoButton: ImageButton = findViewById(R.id.redo)
    private val brushContainer: BrushListView = findViewById(R.id.brush_container)
    private val moreBrushes: ImageButton = findViewById(R.id.moreBrushes)
    private val requiredMaskModes = listOf(MaskType.NONE, MaskType.AUTO)
    private val requiredTransformModes = listOf(TransformMode.MULTI, TransformMode.SINGLE)
    /**
     * Last modes picked in the popups, reapplied to each newly set brush that supports them.
     */
    private var lastTransformMode = TransformMode.MULTI
    private var lastMaskMode = MaskType.AUTO

    override var visibleBrushes: List<Brush> = emptyList()
        set(value) {
            field = value
            // Every assignment repopulates the list view, even when the list is the same.
            brushContainer.setBrushes(value)
        }

    /**
     * Each assignment enables or disables the undo button to match the value.
     */
    override var hasUndos by observable(false) { _, _, value ->
        undoButton.setEnabled(value)
    }

    override var hasRedos by observable(false) { _, _, value ->
        redoButton.setEnabled(value)
    }

    override var maskEnabled: Boolean = true
        get() = field

    override var maskType: MaskType = MaskType.NONE

    override var transformMode: TransformMode = TransformMode.MULTI

    init {
        sizeBar.exponent = 2f
        sizeBar.setOnSliderViewValueChangeListener(sizeChangedListener)
        opacityBar.setOnSliderViewValueChangeListener(opacityChangedListener)
        undoButton.setOnClickListener(TabletBrushPaneActionListener(0, this))
        redoButton.setOnClickListener(TabletBrushPaneActionListener(1, this))
        brushContainer.onBrushSelected = { brush ->
            onBrushClicked?.invoke(brush)
        }
        moreBrushes.setOnClickListener(TabletBrushPaneActionListener(2, this))

        // Opens the mask picker if the brush supports both mask types, else the transform picker if it supports both modes
        settingsButton.setOnClickListener { view ->
            val selectedBrush = brush ?: return@setOnClickListener

            // Example: mask modes [AUTO, NONE] open the mask picker even if both transform modes
            // are also supported. Mask [AUTO] with transforms [SINGLE, MULTI] opens the transform
            // picker. Any other combination makes the click do nothing.
            if (selectedBrush.supportedMaskModes.contains(MaskType.AUTO) &&
                selectedBrush.supportedMaskModes.contains(MaskType.NONE)
            ) {
                val window = MaskTypeSelectionWindow(context, maskType) {
                    lastMaskMode = it
                    onMaskTypeChanged?.invoke(it)
                }
                // Overlapping the anchor makes the dropdown cover the settings button instead of
                // appearing below it.
                PopupWindowCompat.setOverlapAnchor(window, true)
                window.showAsDropDown(settingsButton)
            } else if (selectedBrush.supportedTransformModes.contains(TransformMode.SINGLE) &&
                selectedBrush.supportedTransformModes.contains(TransformMode.MULTI)
            ) {
                val window = TransformModeSelectionWindow(context, transformMode) {
                    lastTransformMode = it
                    onTransformModeChanged?.invoke(it)
                }
                PopupWindowCompat.setOverlapAnchor(window, true)
                window.showAsDropDown(settingsButton)
            }
        }
    }

    /**
     * Setting null leaves the pane unchanged. A non-null brush is highlighted and pushes one
     * transform mode and one mask mode through the callbacks on every assignment.
     */
    override var brush by
    observable<Brush?>(null) { _, _, newBrush ->
        newBrush?.let { currentBrush ->
            brushContainer.selectBrush(currentBrush)

            if (currentBrush.supportedTransformModes.contains(lastTransformMode)) {
                onTransformModeChanged?.invoke(lastTransformMode)
            } else {
                // Falls back to the brush's first supported mode, so an empty supported list makes
                // first() throw NoSuchElementException. Example: lastTransformMode MULTI with
                // supported [SINGLE] reports SINGLE.
                onTransformModeChanged?.invoke(currentBrush.supportedTransformModes.first())
            }

            if (currentBrush.supportedMaskModes.contains(lastMaskMode)) {
                onMaskTypeChanged?.invoke(lastMaskMode)
            } else {
                onMaskTypeChanged?.invoke(currentBrush.supportedMaskModes.first())
            }

            opacityBar.isEnabled = currentBrush.canAdjustAlpha
            // Detaching the listener around the min and value writes keeps any change notification
            // they raise from reaching opacityChangedListener; it is reattached afterwards.
            opacityBar.setOnSliderViewValueChangeListener(null)
            opacityBar.minValue = currentBrush.minAlpha
            opacityBar.value = currentBrush.alpha
            opacityBar.setOnSliderViewValueChangeListener(opacityChangedListener)

            sizeBar.isEnabled = currentBrush.canAdjustSize
            sizeBar.setOnSliderViewValueChangeListener(null)
            sizeBar.minValue = currentBrush.minSize
            sizeBar.value = currentBrush.size
            sizeBar.setOnSliderViewValueChangeListener(sizeChangedListener)

            // Uses the same rule as the click handler, enabled only when either mode list holds
            // both required values, so an enabled button has a popup to open once a brush is set.
            settingsButton.isEnabled = currentBrush.supportedMaskModes.asList().containsAll(requiredMaskModes) ||
                    currentBrush.supportedTransformModes.asList().containsAll(requiredTransformModes)
        }
    }
}
