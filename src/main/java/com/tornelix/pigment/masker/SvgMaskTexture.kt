/*
 * Records every path an SVG draws, turns each into a clip region, and on add() selects the region
 * under a pixel and paints its path red into a canvas-backed external texture. Drawing happens at
 * once only when the current EGL context and display match those captured at construction;
 * otherwise the wantsDraw and wantsClear flags defer the work to bind(). The bounds getter maps
 * the union of the selected paths' pixel bounds into normalized device coordinates with y flipped,
 * and clear() drops the selection and paints the texture white.
 */
package com.tornelix.pigment.masker

import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PorterDuff
import android.graphics.Rect
import android.graphics.RectF
import android.graphics.Region
import android.opengl.EGL14
import android.opengl.EGLContext
import android.opengl.EGLDisplay
import android.opengl.GLES11Ext

import com.tornelix.pigment.imageloader.SvgImageLoader
import com.ryanharter.android.gl.GLState

class SvgMaskTexture(
    imageLoader: SvgImageLoader,
    val width: Int,
    val height: Int
) : MaskTexture {

  /**
   * Declared above init because the init block uses it and the map below, and initializers run in
   * source order.
   */
  private val tmpBounds = RectF()
  private val pathsByRegion = mutableMapOf<Region, Path>()
  private val maskRegions = mutableListOf<Pair<Region, Path>>()

  init {
    val c = PathCaptureCanvas(width, height)
    imageLoader.svg.renderToCanvas(c)
    val region = Region()
    val clear = Rect()
    c.paths.forEach {
      val newRegion = Region()
      it.computeBounds(tmpBounds, false)
      tmpBounds.round(clear)
      // Setting the clip to the rounded path bounds keeps the whole shape; a path spanning 10.4 to
      // 20.6 rounds to a clip of 10 to 21.
      region.set(clear)
      newRegion.setPath(it, region)
      pathsByRegion[newRegion] = it
    }
  }

  private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
    style = Paint.Style.FILL_AND_STROKE
    strokeWidth = 1f
    color = Color.RED
  }

  override val external: Boolean = true

  override fun add(x: Int, y: Int) {
    // A pixel inside an already selected region changes nothing.
    if (maskRegions.any { it.first.contains(x, y) }) return
    wantsDraw = true
    // When regions overlap, the first one in insertion order wins.
    val match = pathsByRegion.keys.firstOrNull { it.contains(x, y) }
    if (match != null) {
      val path = pathsByRegion[match]
      if (path != null) {
        maskRegions.add(match to path)
        path.computeBounds(tmpBounds, false)
        nativeBounds.union(tmpBounds)

        // only draw now if the current EGL context or display is the one this
        // texture was created with
        val newContext = EGL14.eglGetCurrentContext()
        val newDisplay = EGL14.eglGetCurrentDisplay()
        if (context != newContext || display != newDisplay) return

        maskTexture.draw {
          val c = this
          // The first paint after a clear wipes the white fill to transparent before drawing the
          // selection.
          if (cleared) {
            cleared = false
            c.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR)
          }
          maskRegions.forEach { c.drawPath(it.second, paint) }
        }

        wantsDraw = false
      }
    }
  }

  val internalBounds = RectF(0f, 0f, 0f, 0f)
  override val bounds: RectF
    get() {
      if (nativeBounds.isEmpty) {
        internalBounds.set(-1f, -1f, 1f, 1f)
      } else {
        // Pixel x maps to the -1..1 range, so with width 100 a left of 25 becomes -0.5.
        internalBounds.left = 2f / width * nativeBounds.left - 1
        internalBounds.right = 2f / width * nativeBounds.right - 1
        // The y axis is flipped, so top comes from the pixel bottom: with height 200 a bottom of
        // 150 becomes -(1.5 - 1) = -0.5.
        internalBounds.top = (2f / height * nativeBounds.bottom - 1) * -1
        internalBounds.bottom = (2f / height * nativeBounds.top - 1) * -1
      }
      return internalBounds
    }

  private val nativeBounds = RectF(0f, 0f, 0f, 0f)

  override fun bind(bindUnit: Int) {
    // Runs the work that add() or clear() skipped on another EGL context. The selection is kept
    // and repainted over the cleared background.
    if (wantsClear) {
      maskTexture.draw { drawColor(Color.WHITE) }
      cleared = true
      if (maskRegions.isNotEmpty()) wantsDraw = true
      wantsClear = false
    }
    if (wantsDraw) {
      maskTexture.draw {
        val c = this
        // With no regions selected, the white fill is left in place.
        if (cleared && maskRegions.isNotEmpty()) {
          cleared = false
          c.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR)
        }
        maskRegions.forEach {
          c.drawPath(it.second, paint)
        }
      }
      wantsDraw = false
    }
    maskTexture.bindUnit = bindUnit
    GLState.bindTexture(bindUnit, GLES11Ext.GL_TEXTURE_EXTERNAL_OES, maskTexture.name)
  }

  /**
   * All three start true, so the first bind() paints the texture white.
   */
  var wantsClear = true
  var wantsDraw = true
  var cleared = true

  override fun clear() {
    wantsClear = true
    cleared = true
    nativeBounds.setEmpty()
    maskRegions.clear()

    // only draw now if the current EGL context or display is the one this
    // texture was created with
    val newContext = EGL14.eglGetCurrentContext()
    val newDisplay = EGL14.eglGetCurrentDisplay()
    if (context != newContext || display != newDisplay) return

    maskTexture.draw {
      val c = this
      c.drawColor(Color.WHITE)
    }
    wantsClear = false
  }

  override fun destroy() {
    nativeBounds.setEmpty()
    maskTexture.destroy()
  }

  private val maskTexture = CanvasTexture(width, height)

  class PathCaptureCanvas(val intWidth: Int, val intHeight: Int) : Canvas() {
    override fun getWidth(): Int = intWidth

    override fun getHeight(): Int = intHeight

    val paths = mutableListOf<Path>()
    val tmp = Path()

    override fun drawPath(path: Path, paint: Paint) {
      // Applies the canvas's current matrix so SVG transforms are baked in; the copy is needed
      // because tmp is reused on every call.
      path.transform(matrix, tmp)
      paths.add(Path(tmp))
    }
  }

  private val context: EGLContext = EGL14.eglGetCurrentContext()
  private val display: EGLDisplay = EGL14.eglGetCurrentDisplay()
}
