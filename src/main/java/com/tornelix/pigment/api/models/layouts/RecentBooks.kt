/*
 * Declares the RecentBooks layout element as a data class read from JSON by Moshi, where
 * constructor defaults fill any key the JSON omits and six of its properties override
 * LayoutElement.
 */
package com.tornelix.pigment.api.models.layouts

import com.squareup.moshi.JsonClass

/**
 * type defaults to LayoutType.RECENT_BOOKS, maxItems to Int.MAX_VALUE and minItems to 0, so even
 * an empty JSON object builds a complete instance.
 */
@JsonClass(generateAdapter = true)
data class RecentBooks(
  val type: LayoutType = LayoutType.RECENT_BOOKS,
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
  val minItems: Int = 0
) : LayoutElement
