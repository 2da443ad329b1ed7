/*
 * Holds one brush sample's settings parsed from JSON; size and texture_scale_adjust default to 1
 * and the threshold to 0, while baseTextureScale sits outside the constructor and starts at 0.
 */
package com.tornelix.pigment.features.upsell.brushes

import androidx.annotation.Keep
import com.tornelix.pigment.features.editor.brushes.Brush
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
@Keep
data class Sample(
  @Keep val name: String,
  @Keep val type: Brush.Type,
  @Keep val size: Float = 1f,
  @Keep val opacity: Float,
  @Keep val texture_scale_adjust: Float = 1f,
  @Keep val sample_distance_threshold: Float = 0f,
  @Keep val color: String
) {
  var baseTextureScale: Float = 0f
}
