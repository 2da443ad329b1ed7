package com.tornelix.pigment.api.models

import com.squareup.moshi.JsonClass

/**
 * The whole catalogue: every category and every book with its pages.
 */
@JsonClass(generateAdapter = true)
data class ApiBooksResponse(
        val categories: List<ApiCategory>,
        val books: List<ApiBook>
)
