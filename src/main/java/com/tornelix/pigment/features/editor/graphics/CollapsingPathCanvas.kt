/*
 * A canvas that rasterizes nothing: each path drawn on it is transformed by the current matrix,
 * stored as its own copy and also merged into one combined path.
 */
package com.tornelix.pigment.features.editor.graphics

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path

class CollapsingPathCanvas(val intWidth: Int, val intHeight: Int) : Canvas() {

  val paths = mutableListOf<Path>()
  val path = Path()
  val tmp = Path()

  override fun drawPath(src: Path, paint: Paint) {
    src.transform(matrix, tmp)
    // A copy is stored because tmp is overwritten by the next call; the paint argument is ignored.
    paths.add(Path(tmp))
    path.addPath(tmp)
  }

  override fun getWidth(): Int {
    return intWidth
  }

  override fun getHeight(): Int {
    return intHeight
  }

}
