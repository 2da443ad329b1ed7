/*
 * Room entity for the books table, where id maps to the book_id column and hero maps to book_hero.
 * Equality and hashing use only id, so two Book values with the same id count as the same book
 * even if favorite or other fields differ.
 */
package com.tornelix.pigment.data.model

import android.arch.persistence.room.ColumnInfo
import android.arch.persistence.room.Entity
import android.arch.persistence.room.PrimaryKey

import java.util.Date

@Entity(tableName = "books")
data class Book(
    @PrimaryKey @ColumnInfo(name = "book_id") val id: String,
    val title: String,
    val type: String,
    val path: String,
    val tile: String,
    val backdropColor: String? = null,
    @ColumnInfo(name = "book_hero") val hero: String? = null,
    val assemblyUpsell: Boolean = false,
    val dailiesMonth: Date? = null,
    val authorPhoto: String? = null,
    val authorDescription: String? = null,
    val authorHTML: String? = null,
    val productId: String? = null,
    val isNew: Boolean = false,
    val allPagesFree: Boolean = false,
    val canOverrideFree: Boolean = true,
    var favorite: Boolean = false,
) {
  /**
   * Only id is compared, so changing favorite does not make a copy unequal in sets or maps.
   */
  override fun equals(other: Any?): Boolean {
    return other is Book && id == other.id
  }

  override fun hashCode(): Int {
    return id.hashCode()
  }
}
