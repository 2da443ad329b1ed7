/*
 * Keeps an ALPHA_8 bitmap and a GL texture that mirrors it, building a mask out of the paths of an
 * SVG. The constructor uploads a fully opaque bitmap, then renders the SVG into a
 * PathCaptureCanvas and stores each captured path under a Region clipped to its rounded bounds.
 * add() looks up the region that contains the point, draws its path into the bitmap, grows
 * nativeBounds, and re-uploads the whole bitmap. bounds converts nativeBounds into GL clip space.
 * clear() restores the opaque starting state. A GL context must be current for the constructor,
 * add(), clear() and destroy().
 */
package com.tornelix.pigment.masker

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PorterDuff
import android.graphics.Rect
import android.graphics.RectF
import android.graphics.Region
import android.opengl.GLES20.GL_ALPHA
import android.opengl.GLES20.GL_CLAMP_TO_EDGE
import android.opengl.GLES20.GL_LINEAR
import android.opengl.GLES20.GL_TEXTURE_2D
import android.opengl.GLES20.GL_TEXTURE_MAG_FILTER
import android.opengl.GLES20.GL_TEXTURE_MIN_FILTER
import android.opengl.GLES20.GL_TEXTURE_WRAP_S
import android.opengl.GLES20.GL_TEXTURE_WRAP_T
import android.opengl.GLES20.GL_UNPACK_ALIGNMENT
import android.opengl.GLES20.GL_UNSIGNED_BYTE
import android.opengl.GLES20.glGetIntegerv
import android.opengl.GLES20.glPixelStorei
import android.opengl.GLES20.glTexParameteri
import android.opengl.GLUtils.texImage2D
import android.opengl.GLUtils.texSubImage2D
import com.tornelix.pigment.features.editor.glCheckError
import com.tornelix.pigment.imageloader.SvgImageLoader
import com.ryanharter.android.gl.Texture
import kotlin.Pair

/**
 * Mask texture used on devices with Mali GPUs.
 *
 * This implementation makes use of an intermediate Bitmap representing our mask.
 * Requesting a mask for a given point is done by checking to see if the point already
 * lies within the mask. If it does, we noop. Otherwise, the path containing the point is
 * drawn into the intermediate image, retaining the Regions for each individual path for
 * quick lookups.
 *
 * After a path is rendered to the intermediate image, texSubImage2D uploads the pixels
 * into our texture object.
 */
class SvgCopyMaskTexture(imageLoader: SvgImageLoader, val width: Int, val height: Int) :
    MaskTexture {

  /**
   * Scratch objects that are reused on every call instead of being allocated each time.
   */
  private val tmpBounds = RectF()
  private val tmpInts = IntArray(1)

  private val pathsByRegion = mutableMapOf<Region, Path>()
  private val maskRegions = mutableListOf<Pair<Region, Path>>()

  /**
   * Only alpha reaches an ALPHA_8 bitmap, so this opaque colour writes full coverage. The
   * one-pixel stroke extends the fill half a pixel beyond the outline.
   */
  private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
    style = Paint.Style.FILL_AND_STROKE
    strokeWidth = 1.0f
    color = Color.RED
  }

  /**
   * Union of the pixel-space bounds of every path drawn since the last clear. When it is empty,
   * the mask covers the full quad.
   */
  private val nativeBounds = RectF(0f, 0f, 0f, 0f)
  private val internalBounds = RectF(0f, 0f, 0f, 0f)
  private val maskTexture = Texture()

  private val copyBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ALPHA_8)
  private val copyCanvas = Canvas(copyBitmap)

  override val external = false

  private var cleared = true

  init {
    maskTexture.bind(0)
    glCheckError { "maskTexture.bind(0)" }

    glTexParameteri(GL_TEXTURE_2D, GL_TEXTURE_MIN_FILTER, GL_LINEAR)
    glTexParameteri(GL_TEXTURE_2D, GL_TEXTURE_MAG_FILTER, GL_LINEAR)
    glTexParameteri(GL_TEXTURE_2D, GL_TEXTURE_WRAP_S, GL_CLAMP_TO_EDGE)
    glTexParameteri(GL_TEXTURE_2D, GL_TEXTURE_WRAP_T, GL_CLAMP_TO_EDGE)
    glCheckError { "glTexParameteri" }

    // On ALPHA_8, white writes alpha 255, so the first upload marks every texel as masked.
    copyCanvas.drawColor(Color.WHITE)
    texImage2D(GL_TEXTURE_2D, 0, GL_ALPHA, copyBitmap, GL_UNSIGNED_BYTE, 0)
    glCheckError { "texImage2D" }
    maskTexture.unbind()
    glCheckError { "maskTexture.unbind()" }

    // Rendering into this canvas records each path in pixel coordinates instead of drawing pixels.
    val maskPathCanvas = PathCaptureCanvas(width, height)
    imageLoader.svg.renderToCanvas(maskPathCanvas)

    val clip = Region()
    val drawableRegion = Rect()

    maskPathCanvas.paths.forEach { path ->
      val region = Region()
      path.computeBounds(tmpBounds, false)
      tmpBounds.round(drawableRegion)
      // Region.setPath needs a clip region; here the clip is the path's bounds rounded to whole
      // pixels, so (10.4, 20.6, 50.5, 80.2) becomes (10, 21, 51, 80).
      clip.set(drawableRegion)
      region.setPath(path, clip)
      pathsByRegion.put(region, path)
    }
  }

  /**
   * A canvas without a bitmap that records every drawPath call after applying the canvas's current
   * matrix. It reports the requested size because no bitmap backs it.
   */
  class PathCaptureCanvas(val intWidth: Int, val intHeight: Int) : Canvas() {

    val paths = mutableListOf<Path>()
    val tmp = Path()

    override fun getWidth() = intWidth
    override fun getHeight() = intHeight

    override fun drawPath(path: Path, paint: Paint) {
      path.transform(matrix, tmp)
      // A copy is stored because tmp is overwritten by the next drawPath call.
      paths.add(Path(tmp))
    }
  }

  override fun bind(location: Int) = maskTexture.bind(location)

  override fun add(x: Int, y: Int) {
    val alreadyExists = maskRegions.any { it.first.contains(x, y) }
    if (alreadyExists) return

    glCheckError { "preBind" }
    bind(0)

    // The first add() after a clear wipes the opaque bitmap to transparent, so only the paths
    // drawn from then on remain masked.
    if (cleared) {
      cleared = false
      copyCanvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR)
    }

    // The first region whose area contains the point is used; a point outside every path returns
    // without drawing.
    val region = pathsByRegion.keys.firstOrNull { it.contains(x, y) } ?: return
    val path = pathsByRegion[region] ?: return

    path.computeBounds(tmpBounds, false)
    nativeBounds.union(tmpBounds)

    copyCanvas.drawPath(path, paint)
    glCheckError { "SvgCopyMaskTexture.maskTexture.bind()" }

    // Saves the current unpack alignment and sets it to 1, because ALPHA_8 rows are one byte per
    // pixel and a width such as 201 is not a multiple of 4. The saved value is restored after the
    // upload.
    glGetIntegerv(GL_UNPACK_ALIGNMENT, tmpInts, 0)
    glCheckError { "glGetIntegerv(GL_UNPACK_ALIGNMENT)" }
    glPixelStorei(GL_UNPACK_ALIGNMENT, 1)
    glCheckError { "glPixelStorei(GL_UNPACK_ALIGNMENT, 1)" }

    // The whole bitmap is uploaded on each add(), not just the area of the new path.
    texSubImage2D(GL_TEXTURE_2D, 0, 0, 0, copyBitmap, GL_ALPHA, GL_UNSIGNED_BYTE)
    glCheckError { "texSubImage2D" }
    glPixelStorei(GL_UNPACK_ALIGNMENT, tmpInts[0])
    glCheckError { "glPixelStorei(GL_UNPACK_ALIGNMENT, 1)" }
    maskTexture.unbind()
    glCheckError { "SvgCopyMaskTexture.maskTexture.unbind()" }
  }

  override val bounds: RectF
    get() {
    if (nativeBounds.isEmpty) {
      internalBounds.set(-1f, -1f, 1f, 1f)
    } else {
      // With width 400, a left edge of 100 gives 0.005 * 100 - 1 = -0.5; the y lines flip rows so
      // that the pixel bottom becomes the clip-space top.
      internalBounds.left = (2f / width) * nativeBounds.left - 1f
      internalBounds.right = (2f / width) * nativeBounds.right - 1f

      internalBounds.top = ((2f / height) * nativeBounds.bottom - 1f) * -1f
      internalBounds.bottom = ((2f / height) * nativeBounds.top - 1f) * -1f
    }
    return internalBounds
  }

  override fun clear() {
    cleared = true
    nativeBounds.setEmpty()
    maskRegions.clear()
    glCheckError { "clear()" }
    maskTexture.bind(0)
    glCheckError { "maskTexture.bind" }
    // Refills the bitmap with opaque white, matching the state set up by the constructor.
    copyCanvas.drawColor(Color.WHITE)
    texSubImage2D(GL_TEXTURE_2D, 0, 0, 0, copyBitmap, GL_ALPHA, GL_UNSIGNED_BYTE)
    glCheckError { "glTexSubImage2D" }
    maskTexture.unbind()
    glCheckError { "unbind" }
  }

  override fun destroy() {
    nativeBounds.setEmpty()
    maskTexture.destroy()
    // Frees the bitmap's pixels; the object must not be used after this.
    copyBitmap.recycle()
  }
}
