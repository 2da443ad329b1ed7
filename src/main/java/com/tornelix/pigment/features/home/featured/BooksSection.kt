/*
 * Builds one header for the element plus one BookItem per book. With more than 8 books, for
 * example 9, every item gets small set to true.
 */
package com.tornelix.pigment.features.home.featured

import com.bumptech.glide.RequestManager
import com.tornelix.pigment.data.model.Book
import com.tornelix.pigment.data.model.Books
import com.xwray.groupie.Section

class BooksSection(
    private val element: Books,
    private val books: List<Book>,
    glide: RequestManager
) : Section(HeaderItem(element), books.map { BookItem(it, glide, books.size > 8) })
