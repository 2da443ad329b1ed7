/*
 * Orders books by where their id appears in the element's bookIds. An unlisted id gets -1 and
 * sorts first. The element must be Books or the cast throws.
 */
package com.tornelix.pigment.data.repository

import com.tornelix.pigment.data.model.Books
import com.tornelix.pigment.data.model.LayoutElement
import com.tornelix.pigment.data.model.Book

class BookIdIndexComparator(private val element: LayoutElement) : Comparator<Book> {
  override fun compare(book: Book, book1: Book): Int {
    return compareValues((element as Books).bookIds?.indexOf(book.id), (element as Books).bookIds?.indexOf(book1.id))
  }
}
