/*
 * Keeps a local database of books, categories and pages in step with the remote books endpoint and
 * serves queries over it as LiveData. Most loaders wrap a database query in
 * NetworkBoundBookResource, which serves the cached rows and fetches the whole catalogue when the
 * cache is empty or the rate limiter allows. A fetched response then rewrites the tables in one
 * transaction. Every resource uses the same rate-limit key, so a fetch through any loader holds
 * off fetches from all of them. Dailies books are cut to the current local day, which turns over
 * at noon.
 */
package com.tornelix.pigment.data.repository

import android.arch.lifecycle.LiveData
import com.tornelix.pigment.R
import com.tornelix.pigment.data.StringProvider
import com.tornelix.pigment.data.api.BooksApi
import com.tornelix.pigment.data.api.BooksResponse
import com.tornelix.pigment.data.db.BookDao.BookWithPages
import com.tornelix.pigment.data.db.CategoryDao.CategoryAndCount
import com.tornelix.pigment.data.db.PigmentDb
import com.tornelix.pigment.data.model.Book
import com.tornelix.pigment.data.model.Category
import com.tornelix.pigment.data.model.OldResource
import com.tornelix.pigment.data.model.Page
import com.tornelix.pigment.data.source.remote.ApiResponse
import com.tornelix.pigment.system.CalendarProvider
import com.tornelix.pigment.util.AppExecutors
import com.tornelix.pigment.util.isBeforeNoon
import com.tornelix.pigment.util.safeMap
import com.tornelix.pigment.util.setToMidnight
import com.tornelix.pigment.util.RateLimiter
import java.util.Calendar
import java.util.TimeZone

class BookRepository(private val db: PigmentDb,
                     private val api: BooksApi,
                     private val calendarProvider: CalendarProvider,
                     private val appExecutors: AppExecutors,
                     private val stringProvider: StringProvider,
                     private val rateLimiter: RateLimiter,
                     private val baseUrl: String) {

  /**
   * Keeps dailies books whose month has started and trims their pages to the current day. Before
   * noon the date counts as the previous day. A null dailiesMonth makes the comparison null rather
   * than false, so such books are dropped.
   */
  private val dailyBooksFilter: (List<BookWithPages>) -> List<BookWithPages> = {
    val calendar = calendarProvider.getCalendar()
    if (isBeforeNoon(calendar)) calendar.add(Calendar.DATE, -1)
    val day = calendar[Calendar.DATE]
    it.filter { it.book.dailiesMonth?.after(calendar.time) == false }
        .map {
          // The month start is read in UTC, and its year and month are compared with the shifted
          // local date.
          val localCal = Calendar.getInstance(TimeZone.getTimeZone("UTC"))
          localCal.time = it.book.dailiesMonth
          val pages = it.pages
              .reversed()
              .let { list ->
                // filter pages based on day and mark if the last added page is free
                if (localCal[Calendar.YEAR] == calendar[Calendar.YEAR]
                    && localCal[Calendar.MONTH] == calendar[Calendar.MONTH]) {
                  // Example: on the 5th at 09:00 the day becomes 4, so pages sorted 0 to 3 stay
                  // and page 3 is marked free. Every other kept page has free set to false,
                  // overriding the stored value. In earlier months all pages stay, newest first.
                  // onEach changes the page objects in place.
                  list
                      .filter { page -> page.sort < day }
                      .onEach { it.free = it.sort == day - 1 }
                } else list
              }
          BookWithPages(it.book, pages)
        }
  }

  companion object

  /**
   * Wires the repository's dependencies into a resource for one query; callers read it through
   * asLiveData.
   */
  internal fun <T> bookResource(loadFromDb: () -> LiveData<T>): NetworkBoundBookResource<T> {
    return NetworkBoundBookResource<T>(db, api, appExecutors, stringProvider, baseUrl, rateLimiter, loadFromDb)
  }

  class NetworkBoundBookResource<T>(private val db: PigmentDb,
                                    private val api: BooksApi,
                                    appExecutors: AppExecutors,
                                    private val stringProvider: StringProvider,
                                    private val baseUrl: String,
                                    private val rateLimiter: RateLimiter,
                                    private val loadFromDb: () -> LiveData<T>) :
      NetworkBoundResource<T, BooksResponse>(appExecutors) {

    private fun updateLocalDb(response: BooksResponse) {
      val baseUrlTrimmed = baseUrl.trimEnd('/')
      // All table changes run in one transaction, so a failure part way rolls back the whole sync.
      db.runInTransaction {

        // update categories
        val apiCategories = response.categories.map { Category(it.id, it.title) }
        db.categoryDao().insertCategories(*apiCategories.toTypedArray())
        val oldCategories = db.categoryDao().getCategoriesSync()
        // This list comparison uses equals. A stored dailies category is removed here unless the
        // API sends an equal one; the block at the end adds it back when the response has dailies
        // books.
        val deletedCategories = oldCategories.filter { !apiCategories.contains(it) }
        db.categoryDao().deleteCategories(*deletedCategories.toTypedArray())

        // update books, preserving favorite
        val oldBooks = db.bookDao().getBooksSync()
        val oldBooksMap = oldBooks.map { it.id to it }.toMap()
        val apiBooks = response.books.map {
          val oldBook = oldBooksMap[it.id]
          // favorite exists only locally, so it is copied from the existing row with the same id;
          // new books start as not favorite.
          val alreadyFavorite = oldBook?.favorite ?: false
          // hero is optional. The null check keeps a missing hero null instead of producing the
          // base URL followed by the text null.
          Book(it.id,
              it.title,
              it.type,
              baseUrlTrimmed + it.path,
              baseUrlTrimmed + it.tile,
              it.backdropColor,
              if (it.hero != null) baseUrlTrimmed + it.hero else null,
              it.assemblyUpsell,
              it.dailiesMonth,
              it.authorPhoto,
              it.authorDescription,
              it.authorHTML,
              it.productId,
              it.isNew,
              it.allPagesFree,
              favorite = alreadyFavorite)
        }
        db.bookDao().insertBooks(*apiBooks.toTypedArray())

        // delete any books from the db that are not in the API response
        val apiBooksMap = apiBooks.map { it.id to it }.toMap()
        // Books absent from the response are deleted, so the table mirrors the catalogue apart
        // from the preserved favorite flags.
        val deletedBooks = oldBooksMap.values.filter { !apiBooksMap.containsKey(it.id) }
        db.bookDao().deleteBooks(*deletedBooks.toTypedArray())

        // insert pages and add relationships to books
        val bookPages = response.books.flatMap { book ->
          book.pages.mapIndexed { index, page ->
            val apiPage = Page(
                page.id,
                index,
                page.free,
                baseUrlTrimmed + page.asset,
                baseUrlTrimmed + page.thumb,
                if (page.hero != null) baseUrlTrimmed + page.hero else null)
            // The page's position in its book's list becomes its sort value, which the dailies
            // code compares with day numbers (index 0 is day 1).
            apiPage to book.id
          }
        }
        db.pageDao().insertPages(*bookPages.map { it.first }.toTypedArray())
        db.pageDao().insertPageBooks(*bookPages.map { it.first.id to it.second }.toTypedArray())

        // update many-to-many category-book joins
        val categoryIds = apiCategories.map { it.id }
        val bookCategories = response.books.flatMap { book ->
          book.categories.map { it to book.id }
        }.filter { categoryIds.contains(it.first) }
        db.categoryDao().insertCategoryBooks(*bookCategories.toTypedArray())

        val apiDailies = response.books.filter { it.type == "dailies" }
        // The dailies category is built locally with the id "dailies", which
        // loadBookWithPagesForCategory checks for, and it is linked to every book of type dailies.
        if (apiDailies.isNotEmpty()) {
          // add dailies category and create category-book relationships
          val dailiesCategory = Category("dailies", stringProvider.string(R.string.dailies), 10)
          db.categoryDao().insertCategories(dailiesCategory)
          val dailiesCategoryBooks = apiDailies.map { dailiesCategory.id to it.id }
          db.categoryDao().insertCategoryBooks(*dailiesCategoryBooks.toTypedArray())
        }
      }
    }

    override fun createCall(): LiveData<ApiResponse<BooksResponse>> = api.books()

    override fun loadFromCache(): LiveData<T> = loadFromDb()

    override fun onFetchFailed() {
      // Clearing the shared key lets the next load try the network again instead of waiting out
      // the limit.
      rateLimiter.reset("")
    }

    override fun saveCallResult(item: BooksResponse) {
      updateLocalDb(item)
    }

    override fun shouldFetch(data: T?): Boolean {
      // A null cache result always triggers a fetch. Otherwise a fetch happens only when the shared
      // rate limit allows.
      return data == null || rateLimiter.shouldFetch("")
    }
  }

  fun updateBook(book: Book) {
    // The write runs on the disk executor rather than the calling thread.
    appExecutors.diskIO.execute { db.bookDao().updateBook(book) }
  }

  fun loadBookById(bookId: String): LiveData<OldResource<Book>> {
    return bookResource { db.bookDao().findBookById(bookId) }.asLiveData()
  }

  fun loadBooksByIds(vararg bookIds: String): LiveData<OldResource<List<Book>>> {
    return bookResource { db.bookDao().findBooksByIds(*bookIds) }.asLiveData()
  }

  fun loadBooks(): LiveData<OldResource<List<Book>>> {
    return bookResource { db.bookDao().getBooks() }.asLiveData()
  }

  fun loadCategoriesAndCounts(): LiveData<OldResource<List<CategoryAndCount>>> {
    return bookResource { db.categoryDao().getCategoriesAndCounts() }.asLiveData()
  }

  /**
   * Reads the database directly, without a network fetch or a resource wrapper.
   */
  fun loadCategoriesForBook(bookId: String) = db.categoryDao().getCategoriesForBookId(bookId)

  fun loadBookWithPagesForCategory(categoryId: String): LiveData<OldResource<List<BookWithPages>>> {
    // The dailies id gets the date-based page filter; every other category is returned as stored.
    return if (categoryId == "dailies") {
      bookResource { db.bookDao().getDailyBooksWithPages().safeMap(dailyBooksFilter) }.asLiveData()
    } else {
      bookResource { db.bookDao().getBooksWithPagesForCategory(categoryId) }.asLiveData()
    }
  }

  fun loadFavoriteBooks(): LiveData<OldResource<List<Book>>> {
    return bookResource { db.bookDao().getFavoriteBooks() }.asLiveData()
  }

  /**
   * Reads the database directly, without a network fetch.
   */
  fun loadRandomPage(random: Boolean): LiveData<Page> {
    return db.pageDao().getRandomPage(random)
  }

  fun loadPageById(pageId: String): LiveData<OldResource<Page>> {
    return bookResource { db.pageDao().findPageById(pageId) }.asLiveData()
  }

  fun loadPages(): LiveData<OldResource<List<Page>>> {
    return bookResource { db.pageDao().getPages() }.asLiveData()
  }

  fun loadPagesByIds(vararg pageIds: String): LiveData<OldResource<List<Page>>> {
    return bookResource { db.pageDao().findPagesByIds(*pageIds) }.asLiveData()
  }

  fun loadCurrentDailyPage(): LiveData<OldResource<Page>> {
    return bookResource {
      // Uses the same noon rule as the dailies filter. Example: on 1 March at 10:00 in a non-leap
      // year the date falls back to 28 February, so day is 28 and sort 27 of February's book is
      // requested.
      val calendar = calendarProvider.getCalendar()
      if (isBeforeNoon(calendar)) calendar.add(Calendar.DATE, -1)
      val day = calendar[Calendar.DATE]
      val currentMonth = calendarProvider.getCalendar("Z")
      currentMonth[Calendar.YEAR] = calendar[Calendar.YEAR]
      currentMonth[Calendar.MONTH] = calendar[Calendar.MONTH]
      // Builds the first day of the shifted month at midnight on the calendar obtained with "Z",
      // and uses it as the key for the month's dailies book.
      currentMonth[Calendar.DATE] = 1
      setToMidnight(currentMonth)
      db.pageDao().getDailyPage(currentMonth.time, day - 1)
    }
        .asLiveData()
        .safeMap {
          if (it.data != null) {
            // The current daily page is always shown as free, whatever its stored flag.
            it.data.free = true
            OldResource(it.status, it.data, it.throwable)
          } else {
            it
          }
        }
  }

}
