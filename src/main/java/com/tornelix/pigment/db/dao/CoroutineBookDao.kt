/*
 * Suspend and Flow queries over books. Category books arrive with their pages through one Room
 * relation. Released daily books are read as flat book–page rows and regrouped by
 * ReleasedDailyBooksMapFlow, so the SQL order of books and pages carries through to the result.
 */
package com.tornelix.pigment.db.dao

import androidx.room.Embedded
import androidx.room.Junction
import androidx.room.Query
import androidx.room.Relation
import androidx.room.Transaction
import androidx.room.Update
import com.tornelix.pigment.db.models.Book
import com.tornelix.pigment.db.models.Page
import com.tornelix.pigment.db.models.PageBook
import kotlinx.coroutines.flow.Flow

/**
 * In the released-dailies query a page unlocks once dailiesMonth + 43200000 + sort × 86400000 ≤
 * todayEpochMilli, so sort 0 unlocks 12 hours after dailiesMonth and sort 2 unlocks 2 days 12
 * hours after it.
 */
abstract class CoroutineBookDao {

    /**
     * Fields are named after Book columns so that setBookFavorite writes only the favorite column
     * of the matching book.
     */
    data class BookFavorite(
            @JvmField val book_id: String,
            @JvmField val favorite: Boolean)

    /**
     * A book paired with one of its pages.
     */
    data class BookWithPage(

            @Embedded var book: Book,

            @Embedded(prefix = "page_") var page: Page) {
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
         * No-argument constructor building a Book of empty strings, nulls and false flags, with an
         * empty page list.
         */
        constructor() : this(Book("", "", "", "", "", "", null, false, null, null, null, null, null, false, false, false, false), emptyList()) {}

    }

    @Query("SELECT * FROM books")
    abstract suspend fun getAllBooks(): List<Book>

    /**
     * Partial update through Book: only the columns present in BookFavorite are written.
     */
    @Update(entity = Book::class)
    abstract suspend fun setBookFavorite(bookFavorite: BookFavorite)

    @Transaction
    @Query("SELECT books.* FROM books JOIN categories_books ON categories_books.bookId = books.book_id WHERE categories_books.categoryId = :categoryId ORDER BY books.title")
    abstract fun loadBooksWithPagesForCategory(categoryId: String): Flow<List<BookWithPages>>

    /**
     * Daily books with only the pages already unlocked at todayEpochMilli, newest page first.
     */
    fun getReleasedDailyBooksWithPages(todayEpochMilli: Long): Flow<List<BookWithPages>> =
            ReleasedDailyBooksMapFlow(getReleasedDailyBookPages(todayEpochMilli))

    // a page unlocks at noon UTC of its day, counted from the start of the dailies month
    @Query("SELECT books.*, pages.page_id AS page_page_id, pages.sort AS page_sort, pages.free AS page_free, pages.asset AS page_asset, pages.thumb AS page_thumb, pages.hero AS page_hero, pages.creation_date AS page_creation_date FROM books JOIN pages_books ON pages_books.bookId = books.book_id JOIN pages ON pages.page_id = pages_books.pageId WHERE books.type = 'dailies' AND books.dailiesMonth + 43200000 + pages.sort * 86400000 <= :todayEpochMilli ORDER BY books.dailiesMonth DESC, pages.sort DESC")
    protected abstract fun getReleasedDailyBookPages(todayEpochMilli: Long): Flow<List<BookWithPage>>
}
