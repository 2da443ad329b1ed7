package com.tornelix.pigment.svg

import android.graphics.Canvas
import android.graphics.Picture
import android.graphics.Rect

/**
 * A decoded SVG page: the recorded [picture] and the size it is rendered at. [SvgDecoder] makes it,
 * [SvgDrawableTranscoder] may shrink the document size before it renders into a bitmap. (Missing
 * from the first commit; written from those two callers.)
 */
class Svg(val picture: Picture, var documentWidth: Int, var documentHeight: Int) {

  /** Draws the picture scaled to the document size, from the canvas's origin. */
  fun render(canvas: Canvas) {
    canvas.drawPicture(picture, Rect(0, 0, documentWidth, documentHeight))
  }
}
