package com.tornelix.pigment.features.editor.util

import android.graphics.RectF
import android.opengl.Matrix

object RectFUtils {

  /**
   * One shared empty rect; callers must not change it.
   */
  @JvmField
  val EmptyRectF = RectF()

  @JvmStatic
  fun mapGlTransform(rect: RectF, transform: FloatArray): RectF = rect.mapGlTransform(transform)
}

/**
 * Maps the four corners of this rect, taken as GL points (x, y, 0, 1), through the column-major
 * 4x4 transform and returns a new rect bounding them. This rect is left unchanged.
 */
fun RectF.mapGlTransform(transform: FloatArray): RectF {
  val corners = floatArrayOf(
      left, top, 0f, 1f,
      right, top, 0f, 1f,
      left, bottom, 0f, 1f,
      right, bottom, 0f, 1f)
  val mapped = FloatArray(4)
  val result = RectF(Float.MAX_VALUE, Float.MAX_VALUE, -Float.MAX_VALUE, -Float.MAX_VALUE)
  for (i in 0 until 4) {
    Matrix.multiplyMV(mapped, 0, transform, 0, corners, i * 4)
    val w = if (mapped[3] == 0f) 1f else mapped[3]
    val x = mapped[0] / w
    val y = mapped[1] / w
    result.left = minOf(result.left, x)
    result.top = minOf(result.top, y)
    result.right = maxOf(result.right, x)
    result.bottom = maxOf(result.bottom, y)
  }
  return result
}
