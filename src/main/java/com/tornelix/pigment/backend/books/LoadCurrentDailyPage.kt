/*
 * Feeds a LiveData scope each non-null current daily page as the page DAO reports it.
 */
package com.tornelix.pigment.backend.books

import androidx.lifecycle.LiveDataScope
import com.tornelix.pigment.db.models.Page
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.filterNotNull
import java.time.OffsetDateTime

suspend fun LiveDataScope<Page>.loadCurrentDailyPage(repo: BookRepositoryImpl) {
    val coroutinePageDao = repo.db.coroutinePageDao
    // Captured once, so the flow is built with this fixed instant.
    val time = OffsetDateTime.now();
    coroutinePageDao.getCurrentDailyPage(time).filterNotNull().collect { page ->
        emit(page)
    }
}
