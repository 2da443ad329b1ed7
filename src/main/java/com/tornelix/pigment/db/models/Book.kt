/*
 * Holds one book's catalogue record, with optional display, author and product fields defaulting
 * to null or false. Only favorite can change after construction.
 */
package com.tornelix.pigment.db.models

import java.util.Date

/**
 * creationDate comes from BaseEntity rather than the primary constructor, so equals, hashCode and
 * toString ignore it, and copy stamps a fresh time.
 */
data class Book(
    @JvmField val id: String,
    @JvmField val title: String,
    @JvmField val type: String,
    @JvmField val path: String,
    @JvmField val tile: String,
    @JvmField val backdropColor: String? = null,
    @JvmField val hero: String? = null,
    @JvmField val assemblyUpsell: Boolean = false,
    @JvmField val dailiesMonth: Date? = null,
    @JvmField val authorPhoto: String? = null,
    @JvmField val authorDescription: String? = null,
    @JvmField val authorHTML: String? = null,
    @JvmField val productId: String? = null,
    @JvmField val isNew: Boolean = false,
    @JvmField val allPagesFree: Boolean = false,
    @JvmField val canOverrideFree: Boolean = true,
    @JvmField var favorite: Boolean = false
) : BaseEntity()
