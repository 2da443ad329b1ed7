/*
 * Describes a dailies layout element with a required title, an optional subtitle, colors and
 * aspect, plus the visibility properties of LayoutElement. Unlike Carousel it holds no children,
 * and only title lacks a default.
 */
package com.tornelix.pigment.api.models.layouts

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Dailies(
    val type: LayoutType = LayoutType.DAILIES,
    val title: String,
    val subtitle: String? = null,
    override val showOnPremium: Boolean = true,
    override val showOnFree: Boolean = true,
    override val showInCountries: List<String>? = null,
    override val requiredConfig: Map<String, String>? = null,
    override val sinceVersion: String? = null,
    override val untilVersion: String? = null,
    val backgroundColor: String? = null,
    val titleColor: String? = null,
    val aspect: Float? = null
) : LayoutElement
