/*
 * Turns each database list of categories and their book counts into repository category counts,
 * with the repository's dailies category placed first.
 */
package com.tornelix.pigment.backend.books

import com.tornelix.pigment.backend.repository.CoroutineBookRepository
import com.tornelix.pigment.db.dao.CategoryDao
import kotlinx.coroutines.InternalCoroutinesApi
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.collect

class CategoriesAndCountsFlow(private val flow: Flow<List<CategoryDao.CategoryAndCount>>, private val repo: BookRepositoryImpl): Flow<List<CoroutineBookRepository.CategoryCount>> {
    @OptIn(InternalCoroutinesApi::class)
    override suspend fun collect(collector: FlowCollector<List<CoroutineBookRepository.CategoryCount>>) {
        flow.collect { res ->
            val list = mutableListOf(CoroutineBookRepository.CategoryCount(repo.dailiesCategory, 1))
            list.addAll(res.map { CoroutineBookRepository.CategoryCount(it.category, it.bookCount) })
            collector.emit(list)
        }
    }
}
