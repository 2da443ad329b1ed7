/*
 * Join table that links categories to books many-to-many; the two ids together form the primary
 * key, so each pairing is stored once.
 */
package com.tornelix.pigment.data.model

import android.arch.persistence.room.Entity
import android.arch.persistence.room.ForeignKey
import android.arch.persistence.room.Index

/**
 * Deleting or re-keying a category or book cascades to its links. Deferred keys are checked at
 * commit, so rows may be inserted in any order within a transaction.
 */
@Entity(
    tableName = "categories_books",
    primaryKeys = ["categoryId", "bookId"],
    indices = [Index("bookId")],
    foreignKeys = [
      ForeignKey(entity = Category::class,
          parentColumns = ["category_id"],
          childColumns = ["categoryId"],
          onDelete = ForeignKey.CASCADE,
          onUpdate = ForeignKey.CASCADE,
          deferred = true),

      ForeignKey(entity = Book::class,
          parentColumns = ["book_id"],
          childColumns = ["bookId"],
          onDelete = ForeignKey.CASCADE,
          onUpdate = ForeignKey.CASCADE,
          deferred = true)
    ])
data class CategoryBook(
    val categoryId: String,
    val bookId: String
)
