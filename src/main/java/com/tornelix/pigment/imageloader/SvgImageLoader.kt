/*
 * Rasterises an SVG stream into a white-on-black silhouette. Rendering goes through a canvas that
 * only records each drawPath outline in device coordinates, and those outlines are then filled in
 * white over a black bitmap. Only shapes drawn as paths reach the output, and their own paint is
 * ignored.
 */
package com.tornelix.pigment.imageloader

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.RectF
import com.caverock.androidsvg.SVG
import java.io.InputStream

class SvgImageLoader(inputStream: InputStream) : ImageLoader {

  internal val svg: SVG = SVG.getFromInputStream(inputStream)
  /**
   * Truncates the document viewBox to whole pixels; throws if the SVG has no viewBox.
   */
  private val size by lazy {
    val rect = svg.documentViewBox
    intArrayOf(rect!!.width().toInt(), rect.height().toInt())
  }

  override fun load(width: Int, height: Int): Bitmap {

    var wSize = width
    var hSize = height
    var attempts = 0
    var bitmap: Bitmap? = null
    var outOfMemoryError: OutOfMemoryError? = null
    // If allocation runs out of memory, it collects garbage and tries once more; a second failure
    // ends the loop, and the error is rethrown below.
    while (bitmap == null && attempts < 2) {
      try {
        bitmap = Bitmap.createBitmap(wSize, hSize, Bitmap.Config.ARGB_8888)
      } catch (e: OutOfMemoryError) {
        outOfMemoryError = e
        if (attempts > 0) {
          wSize = wSize / 2
          hSize = hSize / 2
        }
        System.gc()
        attempts++
      }
    }

    if (bitmap != null) {

      bitmap.eraseColor(Color.BLACK)
      // This canvas has no bitmap of its own, so it reports the bitmap's size, and renderToCanvas
      // scales the SVG to fill it.
      val pathCaptureCanvas = PathCaptureCanvas(bitmap.width, bitmap.height)

      svg.renderToCanvas(pathCaptureCanvas)

      val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.FILL_AND_STROKE
        strokeWidth = 0f
        color = Color.WHITE
      }

      val canvas = Canvas(bitmap)
      canvas.drawColor(Color.BLACK)
      pathCaptureCanvas.paths.forEach {
        canvas.drawPath(it, paint)
      }

      return bitmap
    } else {
      if (outOfMemoryError != null) {
        throw outOfMemoryError
      } else {
        throw SvgLoadException("Failed to create bitmap to load SVG in size w=$wSize, h=$hSize")
      }
    }

  }

  override fun loadSize(): IntArray {
    return size
  }

  class PathCaptureCanvas(val intWidth: Int, val intHeight: Int) : Canvas() {

    val paths = mutableListOf<Path>()
    val tmp = Path()

    override fun drawPath(path: Path, paint: Paint) {
      // Bakes the current transform into a fresh copy, because tmp is reused on every call.
      path.transform(matrix, tmp)
      paths.add(Path(tmp))
    }

    override fun getWidth() = intWidth
    override fun getHeight() = intHeight
  }

}
