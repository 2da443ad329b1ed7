/*
 * Describes a carousel layout element: an optional title, colors and aspect, a required list of
 * child elements, and the visibility rules it shares through LayoutElement. Every property except
 * children has a default.
 */
package com.tornelix.pigment.api.models.layouts

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Carousel(
    val type: LayoutType = LayoutType.CAROUSEL,
    val title: String? = null,
    override val showOnPremium: Boolean = true,
    override val showOnFree: Boolean = true,
    override val showInCountries: List<String>? = null,
    override val requiredConfig: Map<String, String>? = null,
    override val sinceVersion: String? = null,
    override val untilVersion: String? = null,
    val backgroundColor: String? = null,
    val titleColor: String? = null,
    val aspect: Float? = null,
    val children: List<LayoutElement>
) : LayoutElement
