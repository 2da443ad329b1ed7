/*
 * Holds what the search screen shows: a loading flag and one flat list of rows. That list mixes
 * section headers, an empty-result marker, suggested queries, and book or page results. Because
 * the row type is sealed, a renderer can map each case to a row. A page result may have no
 * project.
 */
package com.tornelix.pigment.features.library.library.search

import com.tornelix.pigment.backend.projects.PigmentProject
import com.tornelix.pigment.db.models.Book
import com.tornelix.pigment.db.models.Page

data class LibrarySearchViewState(val isLoading: Boolean,
                                  val results: List<LibrarySearchViewItem>) {

    sealed class LibrarySearchViewItem {

        object BooksHeader : LibrarySearchViewItem()
        object PagesHeader : LibrarySearchViewItem()
        object EmptyResult : LibrarySearchViewItem()

        data class SuggestedSearch(val query: String) : LibrarySearchViewItem()

        data class BookResult(val book: Book) : LibrarySearchViewItem()

        data class PageResult(val page: Page,
                              val project: PigmentProject?,
                              val isSubscribed: Boolean) : LibrarySearchViewItem()
    }
}
