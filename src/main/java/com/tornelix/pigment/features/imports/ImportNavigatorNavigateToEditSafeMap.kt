/*
 * Turns a loaded project into a saved one whose masking setting comes from a luminance histogram
 * of the imported bitmap. Null input yields null. After saving, the project list is refreshed.
 */
package com.tornelix.pigment.features.imports

import android.graphics.Bitmap
import android.renderscript.Allocation
import android.renderscript.Element
import android.renderscript.RenderScript
import android.renderscript.ScriptIntrinsicHistogram
import androidx.arch.core.util.Function
import com.tornelix.pigment.backend.projects.PigmentProject

class ImportNavigatorNavigateToEditSafeMap<I, O>(
  private val importNavigator: ImportNavigator,
  private val image: Bitmap
) : Function<I?, PigmentProject?> {
  override fun apply(input: I?): PigmentProject? {
    return input?.let {
      val project = it as PigmentProject

      // A histogram on the luminance decides the project's masking setting: few mid-tone
      // values together with a white peak count as line art.
      var disableMask = true

      // The context, allocations and script are all destroyed once the counts are copied, so the
      // analysis below reads only outArray.
      val rs = RenderScript.create(importNavigator.activity)
      val inAllocation = Allocation.createFromBitmap(rs, image)
      val outAllocation =
        Allocation.createSized(rs, Element.I32_4(rs), 256)
      val script = ScriptIntrinsicHistogram.create(rs, inAllocation.element)
      script.setOutput(outAllocation)
      script.forEach(inAllocation)
      // There are four counts per bin: index i*4+c holds channel c (R, G, B, A) for value i.
      val outArray = IntArray(256 * 4)
      outAllocation.copyTo(outArray)
      script.destroy()
      inAllocation.destroy()
      outAllocation.destroy()
      rs.destroy()

      var solidCount = 0
      val maxRGBA = IntArray(4)
      // Finds each channel's peak count so bins can be scaled to 0..256. A bin with half the peak
      // scales to 128.
      for (i in 0..255) {
        val j = i * 4
        maxRGBA[0] = Math.max(outArray[j], maxRGBA[0])
        maxRGBA[1] = Math.max(outArray[j + 1], maxRGBA[1])
        maxRGBA[2] = Math.max(outArray[j + 2], maxRGBA[2])
        maxRGBA[3] = Math.max(outArray[j + 3], maxRGBA[3])
      }

      // Values from here on count as white.
      val ignoreWhiteAt = 195

      var firstWhite = -1
      for (i in 0..255) {
        val j = i * 4
        val r = (outArray[j] / maxRGBA[0].toFloat() * 256)
        val g = (outArray[j + 1] / maxRGBA[1].toFloat() * 256)
        val b = (outArray[j + 2] / maxRGBA[2].toFloat() * 256)
        val luminance = (r * 0.3f) + (g * 0.59f) + (b * 0.11f)

        // Bins 41..194 with scaled luminance above 10 add to solidCount. From 195 on, the first
        // bin above 100 sets firstWhite. Later bins fall outside 41..194.
        if (firstWhite != -1 || i < ignoreWhiteAt) {
          if (41 <= i && i <= ignoreWhiteAt - 1 && luminance > 10) {
            solidCount++
          }
        } else {
          if (luminance > 100) {
            firstWhite = i
          }
        }

        // This is recomputed every bin, and the value after bin 255 counts.
        disableMask = solidCount < 13 && firstWhite != -1
      }

      project.saveDisableMasking(!disableMask)
      project.save()

      importNavigator.projectRepository.refreshProjects()

      project
    }
  }
}
