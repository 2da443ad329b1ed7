package com.tornelix.pigment.db.dao

import androidx.room.Embedded
import androidx.room.Junction
import androidx.room.Relation
import com.tornelix.pigment.db.models.Book
import com.tornelix.pigment.db.models.Page
import com.tornelix.pigment.db.models.PageBook

/**
 * Row shapes for book queries; BookWithPages loads its pages through the PageBook junction table.
 */
abstract class CoroutineBookDao {

    /**
     * Field names follow the column names as written, book_id included.
     */
    data class BookFavorite(
            val book_id: String,
            val favorite: Boolean)

    /**
     * A book paired with one of its pages.
     */
    data class BookWithPage(

            @Embedded var book: Book,

            @Embedded var page: Page) {
    }

    /**
     * A convenience class to represent a book and the pages it contains.
     */
    data class BookWithPages(

            @Embedded var book: Book,

            @Relation(
                    parentColumn = "book_id",
                    entityColumn = "page_id",
                    associateBy = Junction(
                            value = PageBook::class,
                            parentColumn = "bookId",
                            entityColumn = "pageId"))
            var pages: List<Page>) {
        /**
         * Builds a placeholder book with no pages.
         */
        constructor() : this(Book("", "", "", "", "", "", null, false, null, null, null, null, null, false, false, false, false), emptyList()) {}

    }
}
