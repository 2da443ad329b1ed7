/*
 * Describes one banner layout element read from JSON, with text, colours, an image, a target URI
 * and an optional aspect, plus the visibility rules from LayoutElement. Every field has a default,
 * so any of them may be missing from the input.
 */
package com.tornelix.pigment.api.models.layouts

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Banner(
    val type: LayoutType = LayoutType.BANNER,
    val title: String? = null,
    val subtitle: String? = null,
    val color: String? = null,
    val image: String? = null,
    val targetUri: String? = null,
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
