/*
 * A catalogue category, read from JSON with a required id and title.
 */
package com.tornelix.pigment.api.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ApiCategory(
        val id: String,
        val title: String
)
