/*
 * Turns each emitted list of book–page rows into one BookWithPages per book and passes the result
 * downstream.
 */
package com.tornelix.pigment.db.dao

import com.tornelix.pigment.db.models.Book
import com.tornelix.pigment.db.models.Page
import kotlinx.coroutines.flow.FlowCollector

class ReleasedDailyBooksMapCollector(downstream: FlowCollector<List<CoroutineBookDao.BookWithPages>>,
        flow: ReleasedDailyBooksMapFlow) : FlowCollector<List<CoroutineBookDao.BookWithPage>> {

    private val downstream = downstream

    // groups the pages by their book, keeping the order in which the books first appear
    override suspend fun emit(value: List<CoroutineBookDao.BookWithPage>) {
        // mutableMapOf keeps insertion order, so books stay in the order the rows first name them
        // and pages keep row order within each book.
        val destination: MutableMap<Book, MutableList<Page>> = mutableMapOf()
        for (element in value) {
            val key: Book = element.book
            // Books are matched by equals and hashCode, so rows of the same book join one list.
            var pages: MutableList<Page>? = destination[key]
            if (pages == null) {
                pages = mutableListOf()
                destination.put(key, pages)
            }
            pages.add(element.page)
        }
        val books = ArrayList<CoroutineBookDao.BookWithPages>(destination.size)
        for ((key, pages) in destination) {
            books.add(CoroutineBookDao.BookWithPages(key, pages))
        }

        // An empty input emits an empty list.
        downstream.emit(books)
    }
}
