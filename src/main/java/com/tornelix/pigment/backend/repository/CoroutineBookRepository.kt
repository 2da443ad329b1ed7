/*
 * Declares a coroutine-based book store on top of BookRepository. One-shot lookups of pages, books
 * and favorites are suspend calls, while category listings and books grouped with their pages come
 * back as Flow streams, which collectors observe instead of calling once.
 */
package com.tornelix.pigment.backend.repository

import com.tornelix.pigment.db.models.Book
import com.tornelix.pigment.db.models.Category
import com.tornelix.pigment.db.models.Page
import java.time.OffsetDateTime
import kotlinx.coroutines.flow.Flow

interface CoroutineBookRepository : BookRepository {
  interface BookWithPages {
    val book: Book
    val pages: List<Page>
  }

  /**
   * Pairs a category with an integer count; what is counted is left to the implementation.
   */
  data class CategoryCount(
    val category: Category,
    val count: Int
  )

  suspend fun getPagesForIds(ids: List<String>): List<Page>

  suspend fun getRandomPage(onlyArtDayApproved: Boolean): Page

  suspend fun getBooks(): List<Book>

  suspend fun getBooksForIds(ids: List<String>): List<Book>

  suspend fun getBooksForPageIds(pageIds: List<String>): List<Book>

  fun getBooksWithPagesForCategory(category: String): Flow<List<BookWithPages>>

  fun getCategoriesForBookId(bookId: String): Flow<List<Category>>

  fun getCategoriesAndCounts(): Flow<List<CategoryCount>>

  suspend fun setBookFavorite(bookId: String, favorite: Boolean)

  suspend fun getCurrentDailyPage(date: OffsetDateTime): Page

  /**
   * Unlike getRandomPage and getCurrentDailyPage, this returns a nullable Page, so an unknown id
   * gives null rather than a Page.
   */
  suspend fun findPageById(id: String): Page?
}
