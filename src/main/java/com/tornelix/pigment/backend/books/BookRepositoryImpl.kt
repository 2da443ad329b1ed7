/*
 * Serves books, pages and categories from the local database in three shapes: suspend calls that
 * return one snapshot, Flows that re-emit when the stored data changes, and LiveData of
 * OldResource built through NetworkBoundBookResource. Each LiveData loader wraps its DAO query in
 * a lambda handed to bookResource, so every resource shares the same database, api, executors,
 * rate limiter and base URL. The dailies category is routed to a query of released daily books
 * rather than a category lookup. Writes go either through a suspend DAO call or onto the disk IO
 * executor.
 */
package com.tornelix.pigment.backend.books

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.liveData

import com.tornelix.pigment.R
import com.tornelix.pigment.api.BooksApi
import com.tornelix.pigment.api.models.ApiBooksResponse
import com.tornelix.pigment.backend.common.NetworkBoundResource
import com.tornelix.pigment.backend.model.OldResource
import com.tornelix.pigment.backend.repository.CoroutineBookRepository
import com.tornelix.pigment.core.AppExecutors
import com.tornelix.pigment.core.system.CalendarProvider
import com.tornelix.pigment.core.system.RateLimiter
import com.tornelix.pigment.data.AndroidStringProvider
import com.tornelix.pigment.db.PigmentDb
import com.tornelix.pigment.db.dao.CoroutineBookDao
import com.tornelix.pigment.db.models.Book
import com.tornelix.pigment.db.models.Category
import com.tornelix.pigment.db.models.Page

import java.time.OffsetDateTime
import java.time.ZoneId

import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.map

import okhttp3.HttpUrl

class BookRepositoryImpl(
    internal val db: PigmentDb,
    private val api: BooksApi,
    private val calendarProvider: CalendarProvider,
    private val appExecutors: AppExecutors,
    private val stringProvider: AndroidStringProvider,
    private val rateLimiter: RateLimiter,
    private val baseUrl: HttpUrl
) : CoroutineBookRepository {

  /**
   * Adapts the DAO's book-with-pages row to the repository interface; it has no equals override,
   * so two wrappers compare by identity.
   */
  internal class DbBookWithPagesWrapper(val delegate: CoroutineBookDao.BookWithPages) : CoroutineBookRepository.BookWithPages {
    // Forwards to the DAO model.
    override val book: Book get() = delegate.book
    override val pages: List<Page> get() = delegate.pages
  }

  /**
   * Synthetic category matched by id in getBooksWithPagesForCategory; its title is read from
   * string resources once, when the repository is built.
   */
  internal val dailiesCategory = Category("dailies", stringProvider.string(R.string.title_dailies), 0)

  /**
   * Builds a fresh resource per call; the loadFromDb lambda is the only thing that differs between
   * the LiveData loaders.
   */
  internal fun <T> bookResource(loadFromDb: () -> LiveData<T>): NetworkBoundBookResource<T> {
    return NetworkBoundBookResource(db, api, appExecutors, stringProvider, baseUrl, rateLimiter, loadFromDb)
  }

  override suspend fun findPageById(pageId: String): Page? {
    return db.coroutinePageDao.findPageById(pageId)
  }

  override suspend fun getBooks(): List<Book> {
    return db.coroutineBookDao.getAllBooks()
  }

  override suspend fun getBooksForIds(bookIds: List<String>): List<Book> {
    // Keeps the order of the requested ids.
    val indexLookup = bookIds
        .withIndex()
        .associateBy({ it.value }, { it.index })
    // Example: ids [b, a] give the lookup {b=0, a=1}, so rows returned as a, b sort to b, a. A
    // repeated id keeps its last index, and a row whose id is missing maps to null, which sortedBy
    // puts first.
    return db.bookDao().getBooksForIds(bookIds).sortedBy { indexLookup[it.id] }
  }

  override suspend fun getBooksForPageIds(pageIds: List<String>): List<Book> {
   // Only the first value the DAO produces is used; none, or a null one, becomes an empty list.
   return db.bookDao().getBooksForPageIds(pageIds).firstOrNull().orEmpty()
  }

  /**
   * distinctUntilChanged runs on the DAO lists before wrapping, because the identity-compared
   * wrappers would never look equal afterwards.
   */
  override fun getBooksWithPagesForCategory(categoryId: String): Flow<List<CoroutineBookRepository.BookWithPages>> {
    return if (categoryId == dailiesCategory.id) {
      // The cutoff is taken once, when the flow is built, and does not advance while a collector
      // keeps listening.
      val todayEpochMilli = calendarProvider.getCalendar().time.time
      db.coroutineBookDao
          .getReleasedDailyBooksWithPages(todayEpochMilli)
    } else {
      db.coroutineBookDao
          .loadBooksWithPagesForCategory(categoryId)
    }.distinctUntilChanged()
        .map { list -> list.map { DbBookWithPagesWrapper(it) } }
  }

  override fun getCategoriesAndCounts(): Flow<List<CoroutineBookRepository.CategoryCount>> {
    return db.coroutineCategoryDao.loadCategoriesAndCounts()
        .map { list ->
          list.map { categoryAndCount ->
            CoroutineBookRepository.CategoryCount(
                category = categoryAndCount.category,
                count = categoryAndCount.bookCount
            )
          }
        }
        .distinctUntilChanged()
  }

  override fun getCategoriesForBookId(bookId: String): Flow<List<Category>> {
    return db.coroutineCategoryDao.loadCategoriesForBookId(bookId)
        .distinctUntilChanged()
  }

  override suspend fun getCurrentDailyPage(today: OffsetDateTime): Page {
    // Suspends until the DAO emits; first() throws if the flow completes without a value.
    return db.coroutinePageDao.getCurrentDailyPage(today).first()
  }

  override suspend fun getPagesForIds(pageIds: List<String>): List<Page> {
    // Keeps the order of the requested ids.
    val indexLookup = pageIds
        .withIndex()
        .associateBy({ it.value }, { it.index })
    // Same ordering rule as getBooksForIds, applied to page ids.
    return db.pageDao().getPagesForIds(pageIds).sortedBy { indexLookup[it.id] }
  }

  override suspend fun getRandomPage(freeFirst: Boolean): Page {
    return db.pageDao().getRandomPage(freeFirst)
  }


  override fun loadBooks(): LiveData<OldResource<List<Book>>> {
    return bookResource {
      db.bookDao().loadBooks()
    }.asLiveData()
  }

  override fun loadBooksByIds(vararg bookIds: String): LiveData<OldResource<List<Book>>> {
    return bookResource {
      db.bookDao().loadBooksByIds(*bookIds)
    }.asLiveData()
  }

  override fun loadBooksForQuery(query: String): LiveData<OldResource<List<Book>>> {
    // An empty query skips the DAO and yields a constant empty list, still wrapped in a resource.
    return if (query.isNotEmpty()) {
      bookResource {
        db.bookDao().loadBooksForQuery(query)
      }
    } else {
      bookResource {
        MutableLiveData<List<Book>>(emptyList())
      }
    }.asLiveData()
  }

  override fun loadCurrentDailyPage(): LiveData<OldResource<Page?>> {
    return bookResource {
      liveData {
        val times = calendarProvider.dailyPageUnlockTimes
        while (true) {
          val now = OffsetDateTime.now(ZoneId.of("Z"))
          // Takes the first unlock time later than now, in the order the provider lists them.
          val time = times.firstOrNull { it > now }
          if (time != null) {
            // Emits the page for the upcoming unlock, waits until that moment, then emits null
            // before the loop picks the next time. Example: now 09:00 and times 08:00, 12:00
            // select 12:00, so the wait is 10,800,000 ms.
            val page = db.coroutinePageDao.getCurrentDailyPage(time).firstOrNull()
            emit(page)
            val instant = time.toInstant().toEpochMilli() - now.toInstant().toEpochMilli()
            delay(instant)
            emit(null)
          } else {
            // With no future unlock time left, the loop polls once a second instead of ending.
            delay(1000)
          }
        }
      }
    }.asLiveData()
  }

  override fun loadFavoriteBooks(): LiveData<OldResource<List<Book>>> {
    return bookResource {
      db.bookDao().loadFavoriteBooks()
    }.asLiveData()
  }

  override fun loadPageById(pageId: String): LiveData<OldResource<Page>> {
    return bookResource {
      db.pageDao().loadPageById(pageId)
    }.asLiveData()
  }

  override fun loadPagesByIds(vararg pageIds: String): LiveData<OldResource<List<Page>>> {
    return bookResource {
      db.pageDao().loadPagesByIds(*pageIds)
    }.asLiveData()
  }

  override suspend fun setBookFavorite(bookId: String, isFavorite: Boolean) {
    db.coroutineBookDao.setBookFavorite(CoroutineBookDao.BookFavorite(bookId, isFavorite))
  }

  override fun updateBook(book: Book) {
    // Fire-and-forget: the update runs on the disk IO executor and the caller gets no completion
    // or error signal.
    appExecutors.diskIO.execute {
      db.bookDao().update(book)
    }
  }

  /**
   * Bundles the repository's dependencies with one loader lambda; appExecutors goes to the
   * NetworkBoundResource base.
   */
  internal class NetworkBoundBookResource<T>(
      val db: PigmentDb,
      val api: BooksApi,
      appExecutors: AppExecutors,
      stringProvider: AndroidStringProvider,
      val baseUrl: HttpUrl,
      val rateLimiter: RateLimiter,
      val loadFromDb: () -> LiveData<T>
  ) : NetworkBoundResource<T, ApiBooksResponse>(appExecutors)
}
