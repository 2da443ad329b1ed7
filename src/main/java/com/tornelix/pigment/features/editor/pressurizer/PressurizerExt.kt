package com.tornelix.pigment.features.editor.pressurizer

import android.content.Context
import android.view.MotionEvent

/**
 * Normalizes pressure based on a moving average held in pressurizer.
 */
fun Pressurizer.normalizedHistoricalPressure(event: MotionEvent, historyPos: Int, pointerIdx: Int = 0): Float {
  return normalizePressure(this, event.getToolType(pointerIdx), event.getHistoricalPressure(pointerIdx, historyPos))
}

fun Pressurizer.normalizedPressure(event: MotionEvent, pointerIdx: Int = 0): Float {
  return normalizePressure(this, event.getToolType(pointerIdx), event.getPressure(pointerIdx))
}

fun normalizePressure(pressurizer: Pressurizer, toolType: Int, rawPressure: Float): Float {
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
fun Context.getPressurizer(samples: Int = 500): Pressurizer {
  val prefs = getSharedPreferences("pressurizer", Context.MODE_PRIVATE)
  // NaN marks a missing key. A saved 0 is not NaN, so it loads as 0 rather than null.
  val savedAverage = prefs.getFloat("pressurizer_average", Float.NaN)
  return Pressurizer(samples, savedAverage.let { if (savedAverage.isNaN()) null else savedAverage })
}
