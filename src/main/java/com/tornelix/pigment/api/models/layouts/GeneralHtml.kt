/*
 * Declares a layout element that carries an HTML body, an optional title, colours and aspect, plus
 * the showOn, country, config and version properties overridden from LayoutElement.
 */
package com.tornelix.pigment.api.models.layouts

import com.squareup.moshi.JsonClass

/**
 * Only body has no default, so it is required in the JSON.
 */
@JsonClass(generateAdapter = true)
data class GeneralHtml(
    val type: LayoutType = LayoutType.GENERAL_HTML,
    val title: String? = null,
    val body: String,
    override val showOnPremium: Boolean = true,
    override val showOnFree: Boolean = true,
    override val showInCountries: List<String>? = null,
    override val requiredConfig: Map<String, String>? = null,
    override val sinceVersion: String? = null,
    override val untilVersion: String? = null,
    val backgroundColor: String? = null,
    val titleColor: String? = null,
    val aspect: Float? = null
): LayoutElement
