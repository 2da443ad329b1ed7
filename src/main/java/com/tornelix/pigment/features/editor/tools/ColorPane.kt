/*
 * Hosts the color tools, which are a palettes view, a shade view and an optional brush row, all
 * inflated from one layout. The palette selection and the shade view are kept in step in both
 * directions, and changes made by the user are forwarded to the callback properties. Setting
 * shade, brush or visibleBrushes from outside updates the child views without calling
 * onShadeChanged. Each button's clicks go to a ColorPaneClickListener built with its own integer
 * code.
 */
package com.tornelix.pigment.features.editor.tools

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.ViewOutlineProvider
import android.widget.ImageButton
import androidx.constraintlayout.widget.ConstraintLayout
import com.tornelix.pigment.R
import com.tornelix.pigment.backend.palettes.Palette
import com.tornelix.pigment.features.editor.brushes.Brush

/**
 * A view containing all of the color picker tools.
 */
class ColorPane : ConstraintLayout {
  var peekHeight: Int = 0
  val colorShadeView: ColorShadeView
  internal val palettesView: PalettesView
  val palettesButton: ImageButton
  val brushContainer: BrushListView?
  val moreBrushes: ImageButton?
  private val settingsButton: ImageButton?
  private val previousPaletteButton: ImageButton?
  private val nextPaletteButton: ImageButton?
  var onPalettesClicked: (() -> Unit)? = null
  var onPaletteChanged: (Palette) -> Unit = {}
  var onSettingsClicked: (() -> Unit)? = null
  var onShadeChanged: ((Int) -> Unit)? = null
  var onMoreBrushesClicked: () -> Unit = {}
  /**
   * The setter forwards the callback to the brush row. The initial no-op default is assigned
   * straight to the field, so it is never forwarded.
   */
  var onBrushClicked: (Brush) -> Unit = {}
    set(value) {
      field = value
      brushContainer?.onBrushSelected =  value
    }
  var visibleBrushes: List<Brush> = emptyList()
    set(value) {
      field = value
      brushContainer?.setBrushes(value)
    }
  var shade: Int = 0
    set(value) {
      field = value
      // Skips the update when the shade view already holds this color.
      if (value != colorShadeView.shade) {
        colorShadeView.setColor(value)
        palettesView.selectColor(value)
      }
    }
  var brush: Brush? = null
    set(value) {
      field = value
      brushContainer?.selectBrush(value)
    }

  constructor(context: Context, attrs: AttributeSet?) : super(context, attrs, 0)

  /**
   * Inflating with attachToRoot true makes the layout's views children of this pane before they
   * are looked up. Setting isClickable makes the pane consume touches on its empty areas.
   */
  init {
    LayoutInflater.from(context).inflate(R.layout.view_color_pane, this, true)
    isClickable = true
    outlineProvider = ViewOutlineProvider.BOUNDS

    colorShadeView = findViewById(R.id.color_shade)
    palettesView = findViewById(R.id.color_picker)
    palettesButton = findViewById(R.id.palettes)
    brushContainer = findViewById(R.id.brush_container)
    moreBrushes = findViewById(R.id.moreBrushes)
    settingsButton = findViewById(R.id.settings)
    previousPaletteButton = findViewById(R.id.previous_palette)
    nextPaletteButton = findViewById(R.id.next_palette)
    // Both listeners return early when the other view already holds the color, so an update from
    // one view does not bounce back from the other.
    palettesView.onSelectedColorChanged = setOnSelectedColorChanged@{
      if (colorShadeView.shade == it) return@setOnSelectedColorChanged
      colorShadeView.setColor(it)
      // Reports the shade as read back from the shade view after setColor.
      onShadeChanged?.invoke(colorShadeView.shade)
    }
    palettesView.onSelectedPaletteChanged = {
      onPaletteChanged(it)
    }
    colorShadeView.setListener {
      if (palettesView.selectedColor == it) return@setListener
      palettesView.selectColor(it)
      onShadeChanged?.invoke(it)
    }
    palettesButton.setOnClickListener(ColorPaneClickListener(0, this))
    nextPaletteButton?.setOnClickListener(ColorPaneClickListener(1, this))
    previousPaletteButton?.setOnClickListener(ColorPaneClickListener(2, this))
    settingsButton?.setOnClickListener(ColorPaneClickListener(3, this))
    moreBrushes?.setOnClickListener(ColorPaneClickListener(4, this))
  }

  override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
    super.onLayout(changed, left, top, right, bottom)
    val margin = resources.getDimensionPixelSize(R.dimen.padding_small)
    // This is the height that shows the pane down to the palettes view. For example, a bottom of
    // 240 plus a margin of 8 gives 248.
    peekHeight = palettesView.bottom + margin
  }

  fun setPalettes(palettes: List<Palette>) {
    palettesView.palettes = palettes
  }
}
