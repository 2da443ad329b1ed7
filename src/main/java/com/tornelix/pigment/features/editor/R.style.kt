/*
 * Standalone editor helpers for inverse matrix mapping, asset loading, navigation, angle and color
 * conversion, GL error checking and saving the pressurizer average. They share no state.
 * glCheckError is meant to be called right after GL calls, since it drains every pending error
 * flag and throws if any were set.
 */
package com.tornelix.pigment.features.editor

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.opengl.GLES20
import android.opengl.Matrix
import com.tornelix.pigment.features.editor.math.Float4
import com.tornelix.pigment.features.editor.pressurizer.MovingAverage
import com.tornelix.pigment.features.editor.pressurizer.Pressurizer
import com.tornelix.pigment.features.library.NavController
import com.tornelix.pigment.features.library.NavDestination
import okio.ByteString.Companion.readByteString
import timber.log.Timber

fun mapMV(out: FloatArray, r: Int, lhsMat: FloatArray, lhsMo: Int, rhsVec: FloatArray, rhsVo: Int) {
  // Scratch matrix receives the inverse, leaving lhsMat untouched; the result is the vector mapped
  // by that inverse and written into out starting at r.
  val mapped = FloatArray(16)
  Matrix.invertM(mapped, 0, lhsMat, lhsMo)
  Matrix.multiplyMV(out, r, mapped, 0, rhsVec, rhsVo)
}

fun imageAsset(ctx: Context, fileName: String): Bitmap =
  ctx.assets.open(fileName).use(BitmapFactory::decodeStream)

fun stringAsset(ctx: Context, fileName: String): String =
  ctx.assets.open(fileName).use { it.readByteString(it.available()).utf8() }

fun navigate(navController: NavController,
    destination: NavDestination, options: NavController.NavOptions? = null): Boolean =
  navController.navigate(destination, options)

/**
 * Radians to degrees, e.g. PI/2 gives 90.
 */
fun Float.toDegrees(): Float = this * 180f / Math.PI.toFloat()

fun glCheckError(msg: () -> String) {
  val errorType = HashMap<Int, String>()
  errorType[GLES20.GL_INVALID_ENUM] = "GL_INVALID_ENUM"
  errorType[GLES20.GL_INVALID_VALUE] = "GL_INVALID_VALUE"
  errorType[GLES20.GL_INVALID_OPERATION] = "GL_INVALID_OPERATION"
  errorType[GLES20.GL_INVALID_FRAMEBUFFER_OPERATION] = "GL_INVALID_FRAMEBUFFER_OPERATION"
  errorType[GLES20.GL_OUT_OF_MEMORY] = "GL_OUT_OF_MEMORY"

  var error: Int
  var logMsg = ""
  // GL can hold several error flags, so glGetError is called until it returns GL_NO_ERROR, logging
  // each one.
  while (GLES20.glGetError().apply { error = this } != GLES20.GL_NO_ERROR) {
    // Codes missing from the table are shown in lowercase hex.
    val errorStr = errorType.getOrElse(error) { "Unknown 0x" + error.toString(16) }
    Timber.e("GL Error $errorStr: ${msg()}")
    // Error names are joined with ", " for the exception message.
    logMsg += "${if (logMsg.isNotEmpty()) ", " else ""}$errorStr"
  }
  if (logMsg.isNotEmpty()) {
    RuntimeException("GL Error [$logMsg]: ${msg()}").apply {
      // Drops glCheckError's own frame so the trace starts at its caller.
      stackTrace = stackTrace.drop(1).toTypedArray()
      throw this
    }
  }
}

/**
 * Scales each ARGB channel to 0..1 in r, g, b, a order, e.g. 0xFF8000FF gives (0.502, 0, 1, 1).
 */
fun Color(color: Int): Float4 = Float4(
    android.graphics.Color.red(color) / 255f,
    android.graphics.Color.green(color) / 255f,
    android.graphics.Color.blue(color) / 255f,
    android.graphics.Color.alpha(color) / 255f)

/**
 * Saves the current average from the pressurizer to shared preferences
 */
fun Context.savePressurizer(pressurizer: Pressurizer) {
  val prefs = getSharedPreferences("pressurizer", Context.MODE_PRIVATE)
  val average: MovingAverage = pressurizer.average
  with(prefs.edit()) {
    // A zero count stores 0 instead of dividing; a total of 6 over 4 samples stores 1.5.
    putFloat("pressurizer_average", if (average.count == 0) 0f else average.total / average.count)
    apply()
  }
}

object R {
  object styleable {
    /**
     * JvmField exposes the array as a plain static field to Java callers.
     */
    @JvmField val SliderView = intArrayOf(
        2130969192
    )
  }
}
