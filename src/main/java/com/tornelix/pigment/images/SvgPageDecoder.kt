/*
 * Decodes SVG streams for Coil into a white-on-black silhouette. The parsed document is sized to
 * the requested pixels when given, then rendered into PathCaptureCanvas to collect its paths in
 * canvas coordinates. Those paths are replayed with one white paint over black into the Picture
 * behind the returned PictureDrawable.
 */
package com.tornelix.pigment.images

import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.Picture
import android.graphics.drawable.PictureDrawable
import coil.bitmap.BitmapPool
import coil.decode.DecodeResult
import coil.decode.Decoder
import coil.decode.Options
import coil.size.PixelSize
import coil.size.Size
import com.caverock.androidsvg.SVG
import com.caverock.androidsvg.SVGParseException
import java.io.IOException
import okio.BufferedSource

class SvgPageDecoder : Decoder {

  /**
   * Every replayed path uses this paint, so SVG colours are dropped; stroke width 0 adds a
   * hairline edge.
   */
  private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
    style = Paint.Style.FILL_AND_STROKE
    strokeWidth = 0F
    color = Color.WHITE
  }

  override suspend fun decode(pool: BitmapPool, source: BufferedSource, size: Size, options: Options): DecodeResult {
    return try {
      val svg = source.use { SVG.getFromInputStream(it.inputStream()) }
      // Only an exact PixelSize overrides the document's declared size.
      if (size is PixelSize) {
        svg.documentWidth = size.width.toFloat()
        svg.documentHeight = size.height.toFloat()
      }
      val svgWidth = svg.documentWidth
      val svgHeight = svg.documentHeight
      // Truncated, so a 99.7-wide document gives a 99-pixel picture.
      val intWidth = svgWidth.toInt()
      val intHeight = svgHeight.toInt()
      val canvas = PathCaptureCanvas(intWidth, intHeight)
      svg.renderToCanvas(canvas)
      val picture = Picture()
      val pictCanvas = picture.beginRecording(intWidth, intHeight)
      pictCanvas.drawColor(Color.BLACK)
      for (path in canvas.paths) {
        pictCanvas.drawPath(path, paint)
      }
      val pictureDrawable = PictureDrawable(picture)
      // Bounds match the recorded picture size
      pictureDrawable.setBounds(0, 0, picture.width, picture.height)
      DecodeResult(pictureDrawable, false)
    } catch (e: SVGParseException) {
      throw IOException("Cannot load SVG from stream", e)
    }
  }

  /**
   * The decoder is chosen only by MIME type; the source bytes are not inspected.
   */
  override fun handles(source: BufferedSource, mimeType: String?) = mimeType == "image/svg+xml"

  // Collects every drawn path, transformed by the current matrix, instead of drawing it
  class PathCaptureCanvas(private val intWidth: Int, private val intHeight: Int) : Canvas() {
    val paths: MutableList<Path> = mutableListOf()
    private val tmp = Path()

    override fun drawPath(path: Path, paint: Paint) {
      // tmp is overwritten on each call, so a copy is stored.
      path.transform(matrix, tmp)
      paths.add(Path(tmp))
    }

    override fun getWidth(): Int {
      return intWidth
    }

    override fun getHeight(): Int {
      return intHeight
    }
  }
}
