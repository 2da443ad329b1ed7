/*
 * Analytics event named "Tool Used" that reports which brush was used, by its name, type and
 * display name, along with a duration value.
 */
package com.tornelix.pigment.features.editor.analytics

import com.tornelix.pigment.analytics.AnalyticsKit
import com.tornelix.pigment.analytics.Event
import com.tornelix.pigment.features.editor.brushes.Brush

import java.util.Locale

data class ToolUsedEvent(
    val brush: Brush,
    val duration: Long
): Event {
  override fun getEventName(kit: AnalyticsKit): String = "Tool Used"

  /**
   * Locale.US keeps the lowercased type the same on every device locale, so FILL is always sent as
   * "fill".
   */
  override fun getParameters(kit: AnalyticsKit): Map<String, Any> = mapOf(
      "name" to brush.name,
      "type" to brush.brushType.name.lowercase(Locale.US),
      "display_name" to brush.displayName,
      "duration" to duration
  )
}
