package com.tornelix.pigment.db.models

import java.util.Date

/**
 * favorite is mutable and part of equals/hashCode, but creationDate is not, so it never affects
 * equality.
 */
data class Book(
    val id: String,
    val title: String,
    val type: String,
    val path: String,
    val tile: String,
    val backdropColor: String? = null,
    val hero: String? = null,
    val assemblyUpsell: Boolean = false,
    val dailiesMonth: Date? = null,
    val authorPhoto: String? = null,
    val authorDescription: String? = null,
    val authorHTML: String? = null,
    val productId: String? = null,
    val isNew: Boolean = false,
    val allPagesFree: Boolean = false,
    val canOverrideFree: Boolean = true,
    var favorite: Boolean = false
) : BaseEntity()
