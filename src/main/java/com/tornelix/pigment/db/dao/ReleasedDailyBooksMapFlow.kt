/*
 * Wraps a flow of book–page rows so that each collection runs through
 * ReleasedDailyBooksMapCollector, which regroups every emitted list by book.
 */
package com.tornelix.pigment.db.dao

import kotlinx.coroutines.InternalCoroutinesApi
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class ReleasedDailyBooksMapFlow(source: Flow<List<CoroutineBookDao.BookWithPage>>) : Flow<List<CoroutineBookDao.BookWithPages>> {

    private val source: Flow<List<CoroutineBookDao.BookWithPage>>

    init {
        this.source = source
    }

    @OptIn(InternalCoroutinesApi::class)
    override suspend fun collect(collector: FlowCollector<List<CoroutineBookDao.BookWithPages>>) {
        // Nothing runs until collected, and each collector starts its own collection of the
        // source.
        source.collect(ReleasedDailyBooksMapCollector(collector, this))
    }
}
