/*
 * A catalogue page with a required id, free flag, asset and thumb strings, and an optional hero.
 */
package com.tornelix.pigment.api.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ApiPage(
        val id: String,
        val free: Boolean,
        val asset: String,
        val thumb: String,
        val hero: String?
)
