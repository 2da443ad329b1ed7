/*
 * Room data access for the pages table and the page-to-book link table. Both insert methods
 * replace an existing row when keys conflict. insertPageBooks builds link rows from id pairs and
 * passes them to insertPageBook. The query methods return LiveData, which Room refreshes when the
 * tables it reads change.
 */
package com.tornelix.pigment.data.db

import android.arch.lifecycle.LiveData
import android.arch.persistence.room.Dao
import android.arch.persistence.room.Insert
import android.arch.persistence.room.OnConflictStrategy.REPLACE
import android.arch.persistence.room.Query

import com.tornelix.pigment.data.model.Page
import com.tornelix.pigment.data.model.PageBook

import java.util.Date

@Dao
abstract class PageDao {

  @Insert(onConflict = REPLACE)
  abstract fun insertPages(vararg pages: Page)

  @Insert(onConflict = REPLACE)
  abstract fun insertPageBook(pageBook: PageBook)

  /**
   * Each pair is read as page id first, then book id, and is inserted by its own insertPageBook
   * call, so replace-on-conflict applies per link.
   */
  fun insertPageBooks(vararg pageIdBookId: Pair<String, String>) {
    pageIdBookId.forEach { (pageId, bookId) -> insertPageBook(PageBook(pageId, bookId)) }
  }

  @Query("SELECT * FROM pages")
  abstract fun getPages(): LiveData<List<Page>>

  /**
   * With free false, ":free = 0" is true for every row, so any page may be picked; with free true,
   * only pages whose free column is 1 qualify. LIMIT 1 picks one id, and the value is null when no
   * page matches.
   */
  @Query("SELECT * FROM pages WHERE page_id IN (SELECT page_id FROM pages WHERE :free = 0 OR free = :free ORDER BY RANDOM() LIMIT 1)")
  abstract fun getRandomPage(free: Boolean): LiveData<Page?>

  @Query("SELECT * FROM pages WHERE page_id IN(:pageIds)")
  abstract fun findPagesByIds(vararg pageIds: String): LiveData<List<Page>>

  @Query("SELECT * FROM pages WHERE page_id=:pageId")
  abstract fun findPageById(pageId: String): LiveData<Page>

  /**
   * Goes from pages through pages_books to books. It picks the page whose sort equals day, inside
   * the book whose dailiesMonth equals month exactly.
   */
  @Query("SELECT pages.page_id, pages.sort, pages.free, pages.asset, pages.thumb, pages.hero FROM pages JOIN pages_books ON pages_books.pageId = pages.page_id JOIN books ON pages_books.bookId = books.book_id WHERE books.dailiesMonth = :month AND pages.sort = :day")
  abstract fun getDailyPage(month: Date, day: Int): LiveData<Page?>
}
