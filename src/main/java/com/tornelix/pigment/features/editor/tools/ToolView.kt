/*
 * Inflates the editor's tool layout and connects its color pane, brush pane and sampling buttons
 * to callback properties that a host assigns. State flows in through the setters and property
 * setters, which forward to the panes, and events flow out through the callbacks, the undo/redo
 * LiveEvents and saveActionSubject. When the layout has a coordinator, the color pane becomes a
 * bottom sheet driven by colorPaneState. The Unknown state also runs a repeating nudge animation
 * on a Handler, which is cancelled on slide, on state change and on detach. Every layout pass
 * reports the pane's peek height to the sheet and the occupied insets to the host.
 */
package com.tornelix.pigment.features.editor.tools

import android.content.Context
import android.os.Handler
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.transition.TransitionManager
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.tornelix.pigment.R
import com.tornelix.pigment.backend.palettes.Palette
import com.tornelix.pigment.features.editor.MaskType
import com.tornelix.pigment.features.editor.TransformMode
import com.tornelix.pigment.features.editor.brushes.Brush
import com.tornelix.pigment.features.editor.tools.brushpane.BrushPane
import com.tornelix.pigment.features.editor.views.OverlayDrawerLayout
import com.tornelix.pigment.livedata.LiveEvent
import io.reactivex.subjects.PublishSubject

class ToolView(context: Context, attrs: AttributeSet?)
  : ConstraintLayout(context, attrs, 0) {

  /**
   * Result type carried by onSample.
   */
  enum class SamplingResult {
    START,
    FINISH,
    CANCEL,
    COMPLETE
  }

  /**
   * Falls back to this view itself when the inflated layout has no R.id.container, so
   * defaultConstraints always has a ConstraintLayout to clone.
   */
  internal val container: ConstraintLayout
  /**
   * Nullable because a layout variant may lack it; when it is null, onLayout reports a right inset
   * of 0.
   */
  internal val paneDrawer: OverlayDrawerLayout?
  private val coordinator: CoordinatorLayout?
  internal val colorPane: ColorPane
  internal val brushPane: BrushPane
  private val samplePane: View
  private val cancelSampling: Button?
  private val finishSampling: Button?

  internal val saveActionSubject = PublishSubject.create<Unit>()

  /**
   * Set only when the layout contains a coordinator; while it is null, the sheet state, peek
   * height and nudge loop are all skipped.
   */
  private var paneBehavior: BottomSheetBehavior<ColorPane>? = null

  /**
   * Snapshot of the container's constraints as inflated, taken once in init.
   */
  internal val defaultConstraints: ConstraintSet
  /**
   * This set and the next are read from separate layout resources rather than from live views.
   */
  internal val brushToolConstraints: ConstraintSet
  internal val samplerToolConstraints: ConstraintSet

  private val usesRightInset = resources.getBoolean(R.bool.editor_use_right_inset)

  /**
   * The value is stored even without a sheet. With a sheet, any pending nudge is cancelled and the
   * mapped sheet state is applied. Only Unknown schedules the nudge again, after 2000 ms, so
   * moving from Unknown to Collapsed stops the loop.
   */
  var colorPaneState: ColorPaneState = ColorPaneState.Expanded
    set(value) {
      field = value
      paneBehavior?.let {
        colorPaneAnimationHandler.removeCallbacks(colorPaneAnimationRunnable)
        it.state = value.state
        if (value is ColorPaneState.Unknown) {
          colorPaneAnimationHandler.postDelayed(colorPaneAnimationRunnable, 2000)
        }
      }
    }

  /**
   * Called by bottomSheetCallback when the sheet settles, but it does not write colorPaneState
   * back, so the stored value can differ from the sheet after a user drag.
   */
  var onColorPaneStateChanged: (ColorPaneState) -> Unit = {}

  /**
   * Forwarded to both panes so they show the same brush list.
   */
  var visibleBrushes: List<Brush> = emptyList()
    set(value) {
      colorPane.visibleBrushes = value
      brushPane.visibleBrushes = value
      field = value
    }

  var onChangePaletteClick: ((Boolean) -> Unit)? = null

  /**
   * Both panes receive the same handler; the same pattern applies to onMoreBrushesClick.
   */
  var onBrushClick: (Brush) -> Unit = {}
    set(value) {
      colorPane.onBrushClicked = value
      brushPane.onBrushClicked = value
      field = value
    }

  var onMoreBrushesClick: () -> Unit = {}
    set(value) {
      colorPane.onMoreBrushesClicked = value
      brushPane.onMoreBrushesClicked = value
      field = value
    }

  var onPalettesClick: (() -> Unit)? = null

  var onPaletteChanged: (Palette) -> Unit = {}

  var onInsetChange: ((left: Int, top: Int, right: Int, bottom: Int) -> Unit)? = null

  var onShadeChanged: ((Int) -> Unit)? = null

  var onBrushSizeChanged: ((Float) -> Unit)? = null

  var onBrushOpacityChanged: ((Float) -> Unit)? = null

  var onSample: ((SamplingResult) -> Unit)? = null

  var onMaskTypeChanged: ((MaskType) -> Unit)? = null

  var onTransformModeChanged: ((TransformMode) -> Unit)? = null

  // region LiveData

  val undo = LiveEvent(Unit)
  val redo = LiveEvent(Unit)

  // endregion

  val colorPaneAnimationHandler = Handler()
  /**
   * Moves the pane up 40 px over 200 ms, then back down over 200 ms, and reposts itself after 3000
   * ms. This loops until removeCallbacks runs.
   */
  val colorPaneAnimationRunnable: Runnable = Runnable {
    if (paneBehavior != null) {
      // Nudge the pane up and back down, then repeat
      colorPane.animate().translationYBy(-40f).setDuration(200L).withEndAction {
        colorPane.animate().setDuration(200L)
          .translationYBy(40f)
      }
      colorPaneAnimationHandler.postDelayed(colorPaneAnimationRunnable, 3000L)
    }
  }

  /**
   * A drag of any kind cancels the pending nudge so the translation does not run while the sheet
   * is moving.
   */
  private val bottomSheetCallback = object : BottomSheetBehavior.BottomSheetCallback() {
    override fun onSlide(bottomSheet: View, slideOffset: Float) {
      colorPaneAnimationHandler.removeCallbacks(colorPaneAnimationRunnable)
    }

    // Dragging, settling and other states produce no callback.
    override fun onStateChanged(bottomSheet: View, newState: Int) {
      when (newState) {
        BottomSheetBehavior.STATE_COLLAPSED -> onColorPaneStateChanged(ColorPaneState.Collapsed)
        BottomSheetBehavior.STATE_EXPANDED -> onColorPaneStateChanged(ColorPaneState.Expanded)
      }
    }
  }

  /**
   * Emits the same event as the brush pane's done action.
   */
  fun sendSave() {
    saveActionSubject.onNext(Unit)
  }

  init {
    // attachToRoot is true, so the layout's views become children of this view and the
    // findViewById calls below resolve against them.
    LayoutInflater.from(context).inflate(R.layout.view_tools, this, true)
    container = findViewById(R.id.container)
      ?: this
    paneDrawer = findViewById(R.id.pane_drawer)
    coordinator = findViewById(R.id.coordinator)
    colorPane = findViewById(R.id.color_pane)
    brushPane = findViewById(R.id.brush_pane)
    samplePane = findViewById(R.id.sample_pane)
    cancelSampling = findViewById(R.id.sample_cancel)
    finishSampling = findViewById(R.id.sample_done)

    if (coordinator != null) {
      paneBehavior = BottomSheetBehavior.from(colorPane).apply {
        isHideable = false
        state = colorPaneState.state
        // Removing before adding keeps the callback from being registered twice on the same
        // behavior.
        removeBottomSheetCallback(bottomSheetCallback)
        addBottomSheetCallback(bottomSheetCallback)
      }
    }

    defaultConstraints = ConstraintSet().apply { clone(container) }
    brushToolConstraints = ConstraintSet().apply { clone(context, R.layout.view_tools_brush_tools) }
    samplerToolConstraints = ConstraintSet().apply { clone(context, R.layout.view_tools_sampler) }

    // A clickable pane consumes touches instead of letting them fall through to views beneath it.
    colorPane.isClickable = true

    // Sampling Pane

    cancelSampling?.setOnClickListener(ToolViewSampleClickListener(0, this))
    // Each button gets its own listener built with a distinct index; a button missing from the
    // layout gets no listener.
    finishSampling?.setOnClickListener(ToolViewSampleClickListener(1, this))

    // Palette Pane

    colorPane.onPalettesClicked = { onPalettesClick?.invoke() }
    // Reads the stored colorPaneState, so both Collapsed and Unknown pass true and Expanded passes
    // false.
    colorPane.onSettingsClicked = { onChangePaletteClick?.invoke(colorPaneState.state == BottomSheetBehavior.STATE_COLLAPSED) }
    colorPane.onShadeChanged = { onShadeChanged?.invoke(it) }
    colorPane.onPaletteChanged = { onPaletteChanged(it) }

    // Brush Pane

    brushPane.onUndoClicked = ToolViewActionSupplier(0, this)
    brushPane.onRedoClicked = ToolViewActionSupplier(1, this)
    brushPane.onOpacityChanged = ToolViewBrushSizeCallback(0, this)
    brushPane.onSizeChanged = ToolViewBrushSizeCallback(1, this)
    brushPane.onMaskTypeChanged = { onMaskTypeChanged?.invoke(it) }
    brushPane.onTransformModeChanged = { onTransformModeChanged?.invoke(it) }
    // Goes through the same subject as sendSave.
    brushPane.onDone = { saveActionSubject.onNext(Unit) }
  }

  /**
   * Left and top are always 0. Right is the brush pane's width only if the resource flag is set
   * and the drawer exists. Bottom is the peek height for Collapsed or Unknown (for example 120
   * with a 120 px peek), otherwise the full measured height.
   */
  override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
    super.onLayout(changed, left, top, right, bottom)

    // Update the peek height of the ColorPane
    paneBehavior?.peekHeight = colorPane.peekHeight

    // Pass the ToolView insets up
    onInsetChange?.invoke(
      0,
      0,
      if (!usesRightInset || paneDrawer == null) 0 else brushPane.measuredWidth,
      if (colorPaneState.state == BottomSheetBehavior.STATE_COLLAPSED) colorPane.peekHeight else colorPane.measuredHeight
    )
  }

  /**
   * Restarts the nudge after 2000 ms if the state is still Unknown; removing first avoids posting
   * it twice.
   */
  override fun onAttachedToWindow() {
    super.onAttachedToWindow()
    if (paneBehavior != null && colorPaneState is ColorPaneState.Unknown) {
      colorPaneAnimationHandler.removeCallbacks(colorPaneAnimationRunnable)
      colorPaneAnimationHandler.postDelayed(colorPaneAnimationRunnable, 2000)
    }
  }

  /**
   * Cancels the loop before detaching so the handler does not keep animating a view that is off
   * the window.
   */
  override fun onDetachedFromWindow() {
    colorPaneAnimationHandler.removeCallbacks(colorPaneAnimationRunnable)
    super.onDetachedFromWindow()
  }

  /**
   * These setters only forward to pane properties; ToolView keeps no copy of the values.
   */
  fun setColor(color: Int) {
    colorPane.shade = color
  }

  fun setMaskEnabled(enabled: Boolean) {
    brushPane.maskEnabled = enabled
  }

  fun setMaskType(maskType: MaskType) {
    brushPane.maskType = maskType
  }

  fun setPalettes(palettes: List<Palette>) {
    colorPane.setPalettes(palettes)
  }

  fun setRedoEnabled(enabled: Boolean) {
    brushPane.hasRedos = enabled
  }

  fun setTransformMode(mode: TransformMode) {
    brushPane.transformMode = mode
  }

  fun setUndoEnabled(enabled: Boolean) {
    brushPane.hasUndos = enabled
  }

  /**
   * Maps each pane state to a BottomSheetBehavior constant. Unknown shares STATE_COLLAPSED with
   * Collapsed, so the two differ only in the nudge loop. The value codes are -1, 1 and 0.
   */
  sealed class ColorPaneState(val value: Int, val state: Int) {


    /**
     * The ColorPane is collapsed to its peek height
     * at the bottom of the screen.
     * */
    object Collapsed : ColorPaneState(1, BottomSheetBehavior.STATE_COLLAPSED)

    /**
     * The ColorPane is fully expanded.
     * */
    object Expanded : ColorPaneState(0, BottomSheetBehavior.STATE_EXPANDED)

    /**
     * The ColorPane is collapsed, and a repeating
     * nudge animation is played on it.
     * */
    object Unknown : ColorPaneState(-1, BottomSheetBehavior.STATE_COLLAPSED)
  }
}
