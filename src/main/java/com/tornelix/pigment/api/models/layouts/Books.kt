/*
 * Holds one layout element whose type defaults to BOOKS: the visibility rules overridden from
 * LayoutElement, display options and a list of book id strings. Every parameter has a default, so
 * a constructor call or a JSON object may supply any subset of them.
 */
package com.tornelix.pigment.api.models.layouts

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Books(
    val type: LayoutType = LayoutType.BOOKS,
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

    val bookIds: List<String> = listOf()
) : LayoutElement
