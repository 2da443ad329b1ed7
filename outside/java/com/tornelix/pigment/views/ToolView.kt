/*
 * Implements a FrameLayout-based editor toolbar that inflates its own child layout and turns user
 * input on colour, brush, eraser, palette, mask and sampling controls into nullable callbacks and
 * Rx streams. Several child views are optional, so one class serves layouts with or without a pane
 * drawer, settings button, sample pane or undo/redo buttons. Hosts push state in through setColor,
 * setColors, selectBrush and maskType, and receive events back through the callbacks. Switching
 * panes, leaving erase mode and opening palettes first emit on the save stream. Sampling slides a
 * sample pane in and out and reports START, then FINISH or CANCEL.
 */
package com.tornelix.pigment.views

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.annotation.SuppressLint
import android.content.Context
import android.os.Build
import android.support.annotation.ColorInt
import android.support.v4.widget.PopupWindowCompat
import android.util.AttributeSet
import android.view.View
import android.view.ViewAnimationUtils
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.RadioButton
import android.widget.SeekBar
import android.widget.TextView
import butterknife.ButterKnife
import butterknife.OnClick
import butterknife.Optional
import com.jakewharton.rxbinding.view.RxView
import com.tornelix.pigment.R
import com.tornelix.pigment.data.AnalyticsManager
import com.tornelix.pigment.features.editor.MaskType
import com.tornelix.pigment.features.editor.brushes.Brush
import com.tornelix.pigment.features.editor.tools.MaskTypeSelectionWindow
import com.tornelix.pigment.injection.AppComponent
import com.tornelix.pigment.util.AppUtils
import com.tornelix.pigment.widget.CheckableImageButton
import com.tornelix.pigment.widget.OverlayDrawerLayout
import kotterknife.bindOptionalView
import kotterknife.bindView
import rx.Observable
import rx.subjects.BehaviorSubject
import rx.subjects.PublishSubject
import javax.inject.Inject

class ToolView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr), ColorShadeView.OnShadeChangeListener {

  /**
   * Indicates what has happened to sampling
   */
  enum class SamplingResult {
    /**
     * beginSampling reports START, and the sample pane's finish and cancel buttons report FINISH
     * and CANCEL.
     */
    START, FINISH, CANCEL
  }

  /**
   * When this is null the brush pane starts invisible, sampling animates only the sample pane, and
   * no right inset is reported.
   */
  private val paneDrawer: OverlayDrawerLayout? by bindOptionalView(R.id.pane_drawer)
  private val colorPane: View by bindView(R.id.color_pane)
  private val colorPicker: ColorPickerView by bindView(R.id.color_picker)
  private val shadeView: ColorShadeView by bindView(R.id.color_shade)
  /**
   * Optional views can be missing from the inflated layout, so every use of them goes through a
   * null check.
   */
  private val settingsButton: ImageButton? by bindOptionalView(R.id.settings)
  private val brushSettingsButton: ImageButton? by bindOptionalView(R.id.brush_settings)
  private val previousPaletteButton: ImageButton? by bindOptionalView(R.id.previous_palette)
  private val nextPaletteButton: ImageButton? by bindOptionalView(R.id.next_palette)
  private val brushPaneDoneButton: View? by bindOptionalView(R.id.brush_pane_done)
  private val brushPane: View by bindView(R.id.brush_pane)
  private val fillsButton: CheckableImageButton by bindView(R.id.fills)
  private val brushesButton: CheckableImageButton by bindView(R.id.brushes)
  private val eraserButton: ImageButton by bindView(R.id.eraser)
  private val opacity: SeekBar by bindView(R.id.brush_opacity_seekbar)
  private val size: SeekBar by bindView(R.id.brush_size_seekbar)
  private val samplePane: View? by bindOptionalView(R.id.sample_pane)
  private val undo: ImageButton? by bindOptionalView(R.id.undo)
  private val redo: ImageButton? by bindOptionalView(R.id.redo)

  private val maskModeTitle: TextView? by bindOptionalView(R.id.mask_mode_title)
  private val maskModeAuto: RadioButton? by bindOptionalView(R.id.mask_mode_auto)
  private val maskModeNone: RadioButton? by bindOptionalView(R.id.mask_mode_none)

  private var direction = Direction.NONE

  /**
   * Emits null before the pane switches, before the palette picker opens and when erase mode is
   * turned off; a subscriber sees only emissions made after it subscribes.
   */
  private val saveActionSubject = PublishSubject.create<Void>()
  private val maskEnabledSubject = BehaviorSubject.create<Boolean>()

  @Inject lateinit var analyticsManager: AnalyticsManager

  /**
   * Every callback is invoked with a null-safe call, so an unset callback makes its event a no-op.
   */
  var onSample: ((SamplingResult) -> Unit)? = null
  var onBrushesClick: (() -> Unit)? = null
  var onFillsClick: (() -> Unit)? = null
  var onEraseModeChanged: ((Boolean) -> Unit)? = null
  var onChangePaletteClick: ((Boolean) -> Unit)? = null
  var onShadeChanged: ((Int) -> Unit)? = null
  var onPalettesClick: (() -> Unit)? = null
  var onBrushOpacityChanged: ((Float) -> Unit)? = null
  var onBrushSizeChanged: ((Float) -> Unit)? = null
  var onInsetChange: ((Int, Int, Int, Int) -> Unit)? = null
  var onMaskTypeChanged: ((MaskType) -> Unit)? = null

  /**
   * Setting the radio button's checked state fires its checked-change listener when the state
   * changes, so assigning AUTO or NONE can also invoke onMaskTypeChanged; other MaskType values
   * only store the field.
   */
  var maskType = MaskType.AUTO
    set(value) {
      field = value
      when (value) {
        MaskType.NONE -> {
          maskModeTitle?.setText(R.string.mask_mode_none)
          maskModeNone?.isChecked = true
        }
        MaskType.AUTO -> {
          maskModeTitle?.setText(R.string.mask_mode_auto)
          maskModeAuto?.isChecked = true
        }
        else -> {
        }
      }
    }

  /**
   * The brush that is currently selected
   */
  private var selectedBrush: Brush? = null

  /**
   * If erase mode is currently enabled
   */
  private var erasing: Boolean = false

  /**
   * Does this device use right hand insets for drawers or full screen
   */
  private val usesRightInset = resources.getBoolean(R.bool.tools_use_right_inset)

  init {
    val appComponent = AppUtils.component(context) as AppComponent?
    appComponent!!.inject(this)

    inflate(context, R.layout.merge_tool_view, this)
    ButterKnife.bind(this)


    // Clickable panes consume touches so they do not reach views stacked beneath this FrameLayout.
    colorPane.isClickable = true
    brushPane.isClickable = true

    // The checked state is derived from the selected brush, not toggled, so with no brush selected
    // or a non-fill brush the button ends unchecked.
    fillsButton.setOnClickListener {
      fillsButton.isChecked = selectedBrush?.brushType == Brush.Type.FILL
      onFillsClick?.invoke()
    }

    brushesButton.setOnClickListener {
      brushesButton.isChecked = selectedBrush?.brushType == Brush.Type.BRUSH
      onBrushesClick?.invoke()
    }

    settingsButton?.setOnClickListener { showBrushPane() }

    brushPaneDoneButton?.setOnClickListener { showColorPane() }

    // The palette callback receives true for the previous palette and false for the next one.
    previousPaletteButton?.setOnClickListener {
        direction = Direction.PREV
        onChangePaletteClick?.invoke(true)
    }

    nextPaletteButton?.setOnClickListener {
        direction = Direction.NEXT
        onChangePaletteClick?.invoke(false)
    }

    brushSettingsButton?.let {
      it.setOnClickListener {
        // The popup opens with the current maskType, and the chosen type goes only to
        // onMaskTypeChanged; the maskType property is not changed here.
        val popup = MaskTypeSelectionWindow(context, maskType) {
          onMaskTypeChanged?.invoke(it)
        }

        // Overlapping the anchor makes the drop-down cover the button instead of opening below it.
        PopupWindowCompat.setOverlapAnchor(popup, true)
        popup.showAsDropDown(it)
      }
    }

    // A picked colour updates the shade view first, so shade-based comparisons in setColor see the
    // new value.
    colorPicker.setOnColorSelected { color ->
      shadeView.setColor(color)
      onShadeChanged?.invoke(color)
    }

    shadeView.onShadeChangeListener = this

    opacity.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {

      override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
        // Maps progress onto 0.05..1.0; with max 100, progress 0 gives 0.05, 50 gives 0.525 and
        // 100 gives 1.0.
        val percent = (opacity.progress.toFloat() / opacity.max) * 0.95f + 0.05f
        onBrushOpacityChanged?.invoke(percent)
      }

      override fun onStartTrackingTouch(seekBar: SeekBar) {}

      override fun onStopTrackingTouch(seekBar: SeekBar) {}
    })

    size.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {

      override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
        // Maps progress onto 0.01..1.0; with max 100, progress 50 gives 0.505.
        val percent = (size.progress.toFloat() / size.max) * 0.99f + 0.01f
        onBrushSizeChanged?.invoke(percent)
      }

      override fun onStartTrackingTouch(seekBar: SeekBar) {}

      override fun onStopTrackingTouch(seekBar: SeekBar) {}
    })

    // Only the newly checked button reports, so the other radio in the group being unchecked does
    // not fire a second callback.
    maskModeAuto?.setOnCheckedChangeListener { _, checked ->
      if (checked) {
        onMaskTypeChanged?.invoke(MaskType.AUTO)
      }
    }

    maskModeNone?.setOnCheckedChangeListener { _, checked ->
      if (checked) {
        onMaskTypeChanged?.invoke(MaskType.NONE)
      }
    }

    // The sample pane stays hidden until beginSampling slides it in.
    samplePane?.visibility = View.INVISIBLE

    if (paneDrawer == null) {
      // 'brush' configuration should always start closed
      brushPane.visibility = View.INVISIBLE
    }
  }

  /**
   * Reverses beginSampling: the sample pane slides down by its own height, and with a drawer the
   * colour pane slides back up and the brush pane back in from the right. All animations run
   * together and the sample pane is hidden only at the end; samplePane must exist here.
   */
  private fun hideSamplePane() {
    val animators = ArrayList<Animator>()

    animators.add(ObjectAnimator.ofFloat(samplePane, View.TRANSLATION_Y,
        0f, samplePane!!.height.toFloat()))
    if (paneDrawer != null) {
      animators.add(ObjectAnimator.ofFloat(colorPane, View.TRANSLATION_Y,
          colorPane.height.toFloat(), 0f))

      animators.add(ObjectAnimator.ofFloat(brushPane, View.TRANSLATION_X,
          brushPane.width.toFloat(), 0f))
    }

    val animator = AnimatorSet()
    animator.addListener(object : AnimatorListenerAdapter() {
      override fun onAnimationEnd(animation: Animator) {
        samplePane!!.visibility = View.INVISIBLE
      }
    })
    animator.playTogether(animators)
    animator.start()
  }

  /**
   * Comparing with the current shade skips re-selecting a colour that the picker or shade view
   * already shows.
   */
  fun setColor(@ColorInt color: Int) {
    if (color != shadeView.shade) {
      shadeView.setColor(color)
      colorPicker.selectColor(color)
    }
  }

  /**
   * Selects the middle entry: five colours select index 2, four select index 2, and an empty array
   * selects 0.
   */
  fun setColors(colors: IntArray) {
    colorPicker.setColors(colors)
    colorPicker.setSelectedPosition(colors.size / 2)
  }

  /**
   * Void streams carry null as their only value.
   */
  private fun sendSave() {
    saveActionSubject.onNext(null)
  }

  /**
   * The save is emitted even when there is no settings button to animate from. On Lollipop and
   * later the brush pane is revealed in a circle centred on the button, with a radius equal to the
   * larger view side, so 1080x1920 gives 1920; older versions slide it up by the colour pane's
   * height. The pane becomes visible when the animation starts so the reveal can be seen.
   */
  @SuppressLint("ObsoleteSdkInt")
  private fun showBrushPane() {
    sendSave()

    val anchor = settingsButton
    if (anchor == null) {
      return
    }

    val animator: Animator
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
      val cx = anchor.left + anchor.measuredWidth / 2
      val cy = anchor.top + anchor.measuredHeight / 2

      val endX = width
      val endY = height
      val radius = Math.max(endX, endY)
      animator = ViewAnimationUtils.createCircularReveal(brushPane, cx, cy, 0f, radius.toFloat())
    } else {
      animator = ObjectAnimator.ofFloat(brushPane, View.TRANSLATION_Y,
          colorPane.height.toFloat(), 0f)
    }
    animator.addListener(object : AnimatorListenerAdapter() {
      override fun onAnimationStart(animation: Animator) {
        brushPane.visibility = View.VISIBLE
      }
    })
    animator.start()
  }

  @SuppressLint("ObsoleteSdkInt")
  private fun showColorPane() {
    sendSave()

    val anchor = settingsButton
    if (anchor == null) {
      return
    }

    val animator: Animator
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
      val cx = anchor.left + anchor.measuredWidth / 2
      val cy = anchor.top + anchor.measuredHeight / 2

      val endX = width
      val endY = height
      val radius = Math.max(endX, endY)
      animator = ViewAnimationUtils.createCircularReveal(brushPane, cx, cy,
          radius.toFloat(), 0f)
    } else {
      animator = ObjectAnimator.ofFloat(brushPane, View.TRANSLATION_Y,
          0f, colorPane.height.toFloat())
    }
    animator.addListener(object : AnimatorListenerAdapter() {
      override fun onAnimationEnd(animation: Animator) {
        brushPane.visibility = View.INVISIBLE

        if (erasing) {
          toggleEraseMode()
        }
      }
    })
    animator.start()
  }

  /**
   * A save is emitted only when leaving erase mode. Brush and fill buttons are disabled while
   * erasing, and the callback receives the state after it is flipped.
   */
  @OnClick(R.id.erase)
  internal fun toggleEraseMode() {
    if (erasing) {
      sendSave()

      eraserButton.setImageResource(R.drawable.ic_eraser)
      brushesButton.isEnabled = true
      fillsButton.isEnabled = true
      erasing = false
    } else {
      eraserButton.setImageResource(R.drawable.ic_eraser_active)
      brushesButton.isEnabled = false
      fillsButton.isEnabled = false
      erasing = true
    }

    onEraseModeChanged?.invoke(erasing)
  }

  /**
   * Brush and fill buttons and the seek bars are updated from the brush's type and capabilities.
   * Progress uses the inverse of the seek bar mappings, so alpha 0.525 with max 100 gives
   * round(0.5 × 100) = 50. A change in progress fires the seek bar listeners, which report the
   * mapped values back through the opacity and size callbacks.
   */
  fun selectBrush(brush: Brush) {
    when (brush.brushType) {
      Brush.Type.BRUSH -> {
        brushesButton.setImageResource(brush.icon)
        fillsButton.isChecked = false
        brushesButton.isChecked = true
      }
      Brush.Type.FILL -> {
        fillsButton.isChecked = true
        brushesButton.isChecked = false
      }
      Brush.Type.ERASER -> {
        fillsButton.isChecked = false
        brushesButton.isChecked = false
      }
    }
    opacity.isEnabled = brush.canAdjustAlpha
    size.isEnabled = brush.canAdjustSize
    selectedBrush = brush
    opacity.progress = Math.round(((brush.alpha - 0.05f) / 0.95f) * opacity.max)
    size.progress = Math.round(((brush.size - 0.01f) / 0.99f) * size.max)
  }

  /**
   * Emits a save before asking the host to show palettes.
   */
  @OnClick(R.id.palette_button)
  internal fun showPalettePicker() {
    sendSave()
    onPalettesClick?.invoke()
  }

  @OnClick(R.id.sample_finish) @Optional internal fun onSamplingFinished() {
    hideSamplePane()
    onSample?.invoke(SamplingResult.FINISH)
  }

  @OnClick(R.id.sample_cancel) @Optional internal fun onSamplingCancelled() {
    hideSamplePane()
    onSample?.invoke(SamplingResult.CANCEL)
  }

  /**
   * START is reported as soon as the animations begin, not when they finish. The sample pane
   * slides up from its own height, and with a drawer the colour pane slides down and the brush
   * pane slides out to the right. samplePane must exist.
   */
  fun beginSampling() {
    val animators = ArrayList<Animator>()
    animators.add(ObjectAnimator.ofFloat(samplePane, View.TRANSLATION_Y,
        samplePane!!.height.toFloat(), 0f))
    if (paneDrawer != null) {
      animators.add(ObjectAnimator.ofFloat(colorPane, View.TRANSLATION_Y,
          0f, colorPane.height.toFloat()))

      animators.add(ObjectAnimator.ofFloat(brushPane, View.TRANSLATION_X,
          0f, brushPane.width.toFloat()))
    }

    val animator = AnimatorSet()
    animator.addListener(object : AnimatorListenerAdapter() {
      override fun onAnimationStart(animation: Animator) {
        samplePane?.visibility = View.VISIBLE
      }
    })
    animator.playTogether(animators)
    animator.start()

    onSample?.invoke(SamplingResult.START)
  }

  /**
   * Reports insets on every layout pass while a listener is set, as left, top, right, bottom. For
   * example, a 300 px colour pane and a 400 px brush pane with the right-inset flag and a drawer
   * give (0, 0, 400, 300).
   */
  override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
    super.onLayout(changed, left, top, right, bottom)

    if (onInsetChange != null) {

      val bottomInset = colorPane.measuredHeight
      val rightInset = if (usesRightInset && paneDrawer != null) brushPane.measuredWidth else 0
      val leftInset = 0
      val topInset = 0

      onInsetChange?.invoke(leftInset, topInset, rightInset, bottomInset)
    }
  }

  /**
   * asObservable hides the subject, so callers can subscribe but cannot emit saves.
   */
  fun saveAction(): Observable<Void> {
    return saveActionSubject.asObservable()
  }

  /**
   * Forwards shade changes from the shade view to the host callback with the same name.
   */
  override fun onShadeChanged(color: Int) {
    onShadeChanged?.invoke(color)
  }

  /**
   * True only when the layout has both the undo and the redo button.
   */
  fun supportsUndo(): Boolean {
    return undo != null && redo != null
  }

  fun setUndoEnabled(enabled: Boolean) {
    if (undo != null) {
      undo!!.isEnabled = enabled
    }
  }

  fun setRedoEnabled(enabled: Boolean) {
    if (redo != null) {
      redo!!.isEnabled = enabled
    }
  }

  /**
   * Layouts without an undo button return an empty stream that completes at once, so callers can
   * subscribe either way.
   */
  fun undo(): Observable<Void> {
    return undo?.let { RxView.clicks(it) } ?: Observable.empty<Void>()
  }

  fun redo(): Observable<Void> {
    return redo?.let { RxView.clicks(it) } ?: Observable.empty<Void>()
  }

  fun setMaskEnabled(enabled: Boolean) {
    maskEnabledSubject.onNext(enabled)
  }

  private enum class Direction {
    PREV, NEXT, NONE
  }
}
