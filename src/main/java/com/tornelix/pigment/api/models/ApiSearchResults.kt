/*
 * Holds a parsed search response: time taken, a timeout flag, and nested Hits with a max score and
 * a list of scored, typed ids.
 */
package com.tornelix.pigment.api.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ApiSearchResults(
    val took: Int,
    val timed_out: Boolean,
    val hits: Hits
) {
  @JsonClass(generateAdapter = true)
  data class Hits(
      val max_score: Float,
      val hits: List<Hit>) {
    @JsonClass(generateAdapter = true)
    data class Hit(val _type: String, val _id: String, val _score: Float)
  }
}
