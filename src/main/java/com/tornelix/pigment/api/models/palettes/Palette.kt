/*
 * Holds a titled list of color strings with premium and new flags, read and written as JSON
 * through Moshi.
 */
package com.tornelix.pigment.api.models.palettes

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Palette(@JvmField val title: String, @JvmField val premium: Boolean = false,
    @JvmField val isNew: Boolean = false, @JvmField val colors: List<String> = emptyList())
