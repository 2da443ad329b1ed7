/*
 * Page queries for coroutines: a Flow of the current daily page and a suspend lookup by id.
 */
package com.tornelix.pigment.db.dao

import androidx.room.Query
import com.tornelix.pigment.db.models.Page
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.distinctUntilChanged
import java.time.OffsetDateTime

/**
 * A daily page's window runs from dailiesMonth/1000 seconds plus 12 hours plus sort days to one
 * day later, with both ends included; sort 3 covers day 3 noon to day 4 noon, and free is forced
 * to 1.
 */
abstract class CoroutinePageDao : BaseDao<Page>() {

    /**
     * distinctUntilChanged drops emissions equal to the last page.
     */
    fun getCurrentDailyPage(now: OffsetDateTime): Flow<Page> =
            getCurrentDailyPageInternal(now).distinctUntilChanged()

    // the daily page whose day, counted from noon of the dailies month, contains now
    @Query(value = "\n    SELECT page_id,\n      sort,\n      asset,\n      thumb,\n      hero,\n      pages.creation_date,\n      1 as free\n    FROM pages\n    JOIN pages_books ON pages_books.pageId = pages.page_id\n    JOIN books ON pages_books.bookId = books.book_id\n    WHERE books.type = \'dailies\'\n      AND datetime(:now) BETWEEN\n        datetime(dailiesMonth / 1000, \'unixepoch\', \'12 hours\', sort || \' days\')\n        AND\n        datetime(dailiesMonth / 1000, \'unixepoch\', \'12 hours\', sort || \' days\', \'+1 days\')\n    ")
    protected abstract fun getCurrentDailyPageInternal(now: OffsetDateTime): Flow<Page>

    /**
     * Returns null when no page has the id.
     */
    @Query(value = "SELECT * FROM pages WHERE page_id = :pageId")
    abstract suspend fun findPageById(pageId: String): Page?
}
