/*
 * Turns the combined triple into one LayoutItem per layout element, keeping element order and
 * attaching the matching books or pages.
 */
package com.tornelix.pigment.data.repository

import com.tornelix.pigment.data.model.Book
import com.tornelix.pigment.data.model.Books
import com.tornelix.pigment.data.model.LayoutElement
import com.tornelix.pigment.data.model.Page
import com.tornelix.pigment.data.model.Pages
import com.tornelix.pigment.data.repository.LayoutRepository.LayoutItem

object LayoutItemMapper : (Triple<List<LayoutElement>, Set<Book>, Set<Page>>) -> List<LayoutItem> {
  override fun invoke(triple: Triple<List<LayoutElement>, Set<Book>, Set<Page>>) =
      triple.first.map {
        when (it) {
          is Books -> {
            // No ids means all books sorted by title; otherwise only listed books, ordered by
            // their position in bookIds.
            val books = if (it.bookIds.isEmpty()) {
              triple.second.toList().sortedWith(BookTitleComparator())
            } else {
              triple.second.filter { book -> it.bookIds.contains(book.id) }.sortedWith(BookIdIndexComparator(it))
            }
            LayoutItem(it, books = books)
          }
          is Pages -> {
            val pages = if (it.pageIds.isEmpty()) {
              // Unfiltered pages keep the set's iteration order and are not sorted.
              triple.third.toList()
            } else {
              triple.third.filter { page -> it.pageIds.contains(page.id) }.sortedWith(PageIdComparator(it))
            }
            LayoutItem(it, pages = pages)
          }
          else -> LayoutItem(it)
        }
      }
}
