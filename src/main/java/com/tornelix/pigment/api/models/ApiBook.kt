/*
 * Holds one book as delivered by the API; Moshi reads and writes it through a generated adapter,
 * and the properties that have defaults may be absent from the JSON, while the others must be
 * present.
 */
package com.tornelix.pigment.api.models

import com.squareup.moshi.JsonClass
import java.util.Date

/**
 * With generateAdapter set, Moshi looks up the class named ApiBookJsonAdapter for this type.
 */
@JsonClass(generateAdapter = true)
data class ApiBook(
        val id: String,
        val title: String,
        val type: String,
        val path: String,
        val tile: String,
        val backdropColor: String? = null,
        val assemblyUpsell: Boolean = false,
        val pages: MutableList<ApiPage>,
        val categories: MutableList<String>,
        val tags: MutableList<String>,
        val hero: String? = null,
        val dailiesMonth: Date? = null,
        val productId: String? = null,
        val authorPhoto: String? = null,
        val authorDescription: String? = null,
        val authorHTML: String? = null,
        val isNew: Boolean = false,
        val allPagesFree: Boolean = false
)
