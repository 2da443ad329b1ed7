/*
 * Room row for the categories table, keyed by a string id in column category_id; priority defaults
 * to 0.
 */
package com.tornelix.pigment.data.model

import android.arch.persistence.room.ColumnInfo
import android.arch.persistence.room.Entity
import android.arch.persistence.room.PrimaryKey

@Entity(tableName = "categories")
data class Category(
    @ColumnInfo(name = "category_id") @PrimaryKey val id: String,
    val title: String,
    val priority: Int = 0
)
