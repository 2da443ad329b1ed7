package com.tornelix.pigment.imports

import android.graphics.Bitmap
import android.graphics.Color
import android.renderscript.Allocation
import android.renderscript.RenderScript
import android.renderscript.ScriptIntrinsicHistogram
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadow.api.Shadow
import org.robolectric.util.ReflectionHelpers.ClassParameter

/**
 * Stand-in for RenderScript's histogram intrinsic, the RenderScript boundary Robolectric can't
 * cross: its native calls do nothing, so an allocation holds no pixels and the histogram stays
 * zero. Here an allocation made from a bitmap keeps the bitmap, forEach counts its pixels per
 * channel (R, G, B, A; 256 bins each) as the intrinsic does, and copyTo hands the counts out.
 */
@Implements(ScriptIntrinsicHistogram::class)
class HistogramStandIn {

  private var output: Allocation? = null

  @Implementation
  protected fun setOutput(aout: Allocation) {
    output = aout
  }

  @Implementation
  protected fun forEach(ain: Allocation) {
    val bitmap = Shadow.extract<AllocationStandIn>(ain).bitmap ?: return
    val counts = IntArray(256 * 4)
    val pixels = IntArray(bitmap.width * bitmap.height)
    bitmap.getPixels(pixels, 0, bitmap.width, 0, 0, bitmap.width, bitmap.height)
    for (c in pixels) {
      counts[Color.red(c) * 4]++
      counts[Color.green(c) * 4 + 1]++
      counts[Color.blue(c) * 4 + 2]++
      counts[Color.alpha(c) * 4 + 3]++
    }
    output?.let { Shadow.extract<AllocationStandIn>(it).counts = counts }
  }
}

/** The allocation side of [HistogramStandIn]. */
@Implements(Allocation::class)
class AllocationStandIn {

  var bitmap: Bitmap? = null
  var counts: IntArray? = null

  @Implementation
  protected fun copyTo(d: IntArray) {
    counts?.copyInto(d)
  }

  companion object {
    @Implementation
    @JvmStatic
    fun createFromBitmap(rs: RenderScript, b: Bitmap): Allocation {
      val allocation = Shadow.directlyOn<Allocation, Allocation>(
          Allocation::class.java, "createFromBitmap",
          ClassParameter.from(RenderScript::class.java, rs), ClassParameter.from(Bitmap::class.java, b))
      Shadow.extract<AllocationStandIn>(allocation).bitmap = b
      return allocation
    }
  }
}
