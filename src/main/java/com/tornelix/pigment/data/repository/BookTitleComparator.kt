/*
 * Orders books by title in natural string order; compareValues puts a null first.
 */
package com.tornelix.pigment.data.repository

import com.tornelix.pigment.data.model.Book

class BookTitleComparator : Comparator<Book> {
  override fun compare(book: Book, book1: Book): Int {
    return compareValues(book.title, book1.title)
  }
}
