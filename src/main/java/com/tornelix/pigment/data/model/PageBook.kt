/*
 * Join table that links pages to books many-to-many; the page and book ids together form the
 * primary key, so each pairing exists once.
 */
package com.tornelix.pigment.data.model

import android.arch.persistence.room.Entity
import android.arch.persistence.room.ForeignKey
import android.arch.persistence.room.Index

/**
 * Removing or re-keying a page or book cascades to these links. Deferred checks run at commit, so
 * linked rows can be written in any order within one transaction.
 */
@Entity(
    tableName = "pages_books",
    primaryKeys = ["pageId", "bookId"],
    indices = [Index("bookId")],
    foreignKeys = [
      ForeignKey(entity = Page::class,
          parentColumns = ["page_id"],
          childColumns = ["pageId"],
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
data class PageBook(
    val pageId: String,
    val bookId: String
)
