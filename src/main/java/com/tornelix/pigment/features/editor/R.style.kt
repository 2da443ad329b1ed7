package com.tornelix.pigment.features.editor

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.opengl.GLES20
import android.opengl.Matrix
import android.view.MotionEvent
import com.tornelix.pigment.features.editor.math.Float4
import com.tornelix.pigment.features.editor.pressurizer.MovingAverage
import com.tornelix.pigment.features.editor.pressurizer.Pressurizer
import com.tornelix.pigment.features.library.NavController
import com.tornelix.pigment.features.library.NavDestination
import okio.ByteString.Companion.readByteString
import timber.log.Timber

object R {
  object style {

    /**
     * out = inverse(lhsMat) * rhsVec. A singular lhsMat leaves the inverse all zeros, so out
     * becomes zeros.
     */
    @JvmStatic fun mapMV(out: FloatArray, r: Int, lhsMat: FloatArray, lhsMo: Int, rhsVec: FloatArray, rhsVo: Int) {
      val mapped = FloatArray(16)
      Matrix.invertM(mapped, 0, lhsMat, lhsMo)
      Matrix.multiplyMV(out, r, mapped, 0, rhsVec, rhsVo)
    }

    @JvmStatic fun imageAsset(ctx: Context, fileName: String): Bitmap =
      ctx.assets.open(fileName).use(BitmapFactory::decodeStream)

    @JvmStatic fun stringAsset(ctx: Context, fileName: String): String =
      ctx.assets.open(fileName).use { it.readByteString(it.available()).utf8() }

    @JvmStatic fun navigate(navController: NavController,
        destination: NavDestination, options: NavController.NavOptions? = null): Boolean =
      navController.navigate(destination, null)

    /**
     * Radians to degrees, for example PI gives 180.
     */
    @JvmStatic fun toDegrees(f: Float): Float = f * 180f / Math.PI.toFloat()

    @JvmStatic fun glCheckError(msg: () -> String) {
      val errorType = HashMap<Int, String>()
      errorType[GLES20.GL_INVALID_ENUM] = "GL_INVALID_ENUM"
      errorType[GLES20.GL_INVALID_VALUE] = "GL_INVALID_VALUE"
      errorType[GLES20.GL_INVALID_OPERATION] = "GL_INVALID_OPERATION"
      errorType[GLES20.GL_INVALID_FRAMEBUFFER_OPERATION] = "GL_INVALID_FRAMEBUFFER_OPERATION"
      errorType[GLES20.GL_OUT_OF_MEMORY] = "GL_OUT_OF_MEMORY"

      var error: Int
      var logMsg = ""
      // glGetError returns one queued flag per call, so this loops until every flag is drained.
      // All of them go into one exception.
      while (GLES20.glGetError().apply { error = this } != GLES20.GL_NO_ERROR) {
        val errorStr = errorType.getOrElse(error) { "Unknown 0x" + error.toString(16) }
        Timber.e("GL Error $errorStr: ${msg()}")
        logMsg += "${if (logMsg.isNotEmpty()) ", " else ""}$errorStr"
      }
      if (logMsg.isNotEmpty()) {
        RuntimeException("GL Error [$logMsg]: ${msg()}").apply {
          // Drops this function's own frame so the trace starts at the caller.
          stackTrace = stackTrace.drop(1).toTypedArray()
          throw this
        }
      }
    }

    /**
     * Channels are scaled to 0..1, for example 0x80FF0000 gives (1, 0, 0, 0.502).
     */
    @JvmStatic fun Color(color: Int): Float4 = Float4(
        android.graphics.Color.red(color) / 255f,
        android.graphics.Color.green(color) / 255f,
        android.graphics.Color.blue(color) / 255f,
        android.graphics.Color.alpha(color) / 255f)

    /**
     * Zero becomes el, or 0 when el is null. Non-zero values pass through.
     */
    @JvmStatic fun Float.elseIfZero(el: Float?) = if(this == 0f) el ?: 0f else this

    /**
     * Normalizes pressure based on a moving average held in pressurizer.
     */
    @JvmStatic fun Pressurizer.normalizedHistoricalPressure(event: MotionEvent, historyPos: Int, pointerIdx: Int = 0): Float {
      return normalizePressure(this, event.getToolType(event.actionIndex), event.getHistoricalPressure(pointerIdx, historyPos))
    }

    @JvmStatic fun Pressurizer.normalizedPressure(event: MotionEvent, pointerIdx: Int = 0): Float {
      return normalizePressure(this, event.getToolType(event.actionIndex), event.getPressure(pointerIdx))
    }

    @JvmStatic fun normalizePressure(pressurizer: Pressurizer, toolType: Int, rawPressure: Float): Float {
      // Stylus pressure is returned as-is and never enters the average.
      if (toolType == MotionEvent.TOOL_TYPE_STYLUS) {
        return rawPressure
      }
      // add the sample to the ring buffer of the moving average
      val average: MovingAverage = pressurizer.average
      // The outgoing slot is subtracted before it is overwritten. For example, with size 3,
      // samples [0.4, 0.6, 0.2], total 1.2, nextIdx 0 and raw 0.8, the total becomes 1.6, the mean
      // 0.533, and the result 1.5.
      average.total = rawPressure - average.samples[average.nextIdx] + average.total
      // Count stops at size once the ring is full. Until then, empty slots hold 0 and subtract
      // nothing.
      average.count = Math.min(average.count + 1, average.size)
      average.samples[average.nextIdx] = rawPressure
      average.nextIdx = (average.nextIdx + 1) % average.size
      val mean = if (average.count == 0) rawPressure else average.total / average.count
      // 1.0 means pressure equal to the recent average.
      return rawPressure / mean
    }

    /**
     * Loads the pressurizer from shared preferences, or creates it anew with the given number of samples.
     */
    @JvmStatic fun Context.getPressurizer(samples: Int = 500): Pressurizer {
      val prefs = getSharedPreferences("pressurizer", Context.MODE_PRIVATE)
      // NaN marks a missing key. A saved 0 is not NaN, so it loads as 0 rather than null.
      val savedAverage = prefs.getFloat("pressurizer_average", Float.NaN)
      return Pressurizer(samples, savedAverage.let { if (savedAverage.isNaN()) null else savedAverage })
    }

    /**
     * Saves the current average from the pressurizer to shared preferences
     */
    @JvmStatic fun Context.savePressurizer(pressurizer: Pressurizer) {
      val prefs = getSharedPreferences("pressurizer", Context.MODE_PRIVATE)
      val average: MovingAverage = pressurizer.average
      with(prefs.edit()) {
        // Must use the same file and key that getPressurizer reads.
        putFloat("pressurizer_average", if (average.count == 0) 0f else average.total / average.count)
        apply()
      }
    }
  }

  object styleable {
    @JvmField val SliderView = intArrayOf(
        2130969192
    )
  }
}
