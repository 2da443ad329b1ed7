/*
 * Describes a catalogue payload as nested immutable data classes: an optional list of categories
 * and an optional list of books, with each book holding its own pages.
 */
package com.tornelix.pigment.data.api

import io.dradatra.moshkt.api.MoshiSerializable
import java.util.Date

@MoshiSerializable
data class BooksResponse(
  val categories: List<Category>?,
  val books: List<Book>?) {

  /**
   * Most fields are nullable, so callers must handle missing values; only the three Boolean flags
   * are non-null, and tags is private, so code outside this class cannot read it.
   */
  @MoshiSerializable
  data class Book(
    val id: String?,
    val title: String?,
    val type: String?,
    val path: String?,
    val tile: String?,
    val backdropColor: String?,
    val assemblyUpsell: Boolean,
    val pages: List<Page>?,
    val categories: List<String>?,
    private val tags: List<String>?,
    val hero: String?,
    val dailiesMonth: Date?,
    val productId: String?,
    val authorPhoto: String?,
    val authorDescription: String?,
    val authorHTML: String?,
    val isNew: Boolean,
    val allPagesFree: Boolean
  )

  /**
   * The per-page free flag is separate from the book-level allPagesFree.
   */
  @MoshiSerializable
  data class Page(
    val id: String?,
    val free: Boolean,
    val asset: String?,
    val thumb: String?,
    val hero: String?
  )

  @MoshiSerializable
  data class Category(
    val id: String?,
    val title: String?
  )
}
