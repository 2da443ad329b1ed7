/*
 * Holds the brush and fill sample lists that a Moshi-generated adapter reads from JSON.
 */
package com.tornelix.pigment.features.upsell.brushes

import androidx.annotation.Keep
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
@Keep data class BrushSample(@Keep val brushes: List<Sample>, @Keep val fills: List<Sample>)
