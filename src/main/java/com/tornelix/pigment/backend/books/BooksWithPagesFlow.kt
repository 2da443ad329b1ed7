/*
 * Wraps each book-with-pages row from a database flow in a repository wrapper, list by list, as
 * upstream emits.
 */
package com.tornelix.pigment.backend.books

import com.tornelix.pigment.db.dao.CoroutineBookDao
import kotlinx.coroutines.InternalCoroutinesApi
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.collect

internal class BooksWithPagesFlow(private val flow: Flow<List<CoroutineBookDao.BookWithPages>>): Flow<List<BookRepositoryImpl.DbBookWithPagesWrapper>> {
    @OptIn(InternalCoroutinesApi::class)
    override suspend fun collect(collector: FlowCollector<List<BookRepositoryImpl.DbBookWithPagesWrapper>>) {
        // Order and empty lists pass through unchanged, and collection ends when upstream ends.
        flow.collect { value ->
            collector.emit(value.map { BookRepositoryImpl.DbBookWithPagesWrapper(it) })
        }
    }
}
