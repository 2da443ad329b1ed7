/*
 * Describes a pages layout: a title and a list of page ids, shown with a cell and collection
 * style, plus the tier, country, config and version properties it overrides from LayoutElement.
 */
package com.tornelix.pigment.api.models.layouts

import com.squareup.moshi.JsonClass

/**
 * Every parameter has a default, so any key missing from the JSON falls back. Both tiers are
 * shown, there is no country or config limit, maxItems is Int.MAX_VALUE and pageIds is empty.
 */
@JsonClass(generateAdapter = true)
data class Pages(
        val type: LayoutType = LayoutType.PAGES,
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
        val truncate: Boolean = false,
        val maxItems: Int = Int.MAX_VALUE,
        val cellStyle: CellStyle = CellStyle.NORMAL,
        val layout: CollectionStyle = CollectionStyle.GRID,
        val targetTitle: String? = null,
        val targetUri: String? = null,
        val pageIds: List<String> = listOf()) : LayoutElement
