/*
 * Lists the user inputs the library search screen can send: submitting or clearing a query,
 * closing search, and tapping a book, a page or a page's restart. Because the class is sealed,
 * handlers can match every case.
 */
package com.tornelix.pigment.features.library.library.search

import com.tornelix.pigment.db.models.Book
import com.tornelix.pigment.features.library.common.pages.PageViewItem

sealed class LibrarySearchViewAction {

    data class SearchSubmitted(val query: String) : LibrarySearchViewAction()

    object SearchCleared : LibrarySearchViewAction()

    object SearchClosed : LibrarySearchViewAction()

    data class BookClicked(val book: Book) : LibrarySearchViewAction()

    data class PageClicked(val pageViewItem: PageViewItem) : LibrarySearchViewAction()

    data class RestartClicked(val pageViewItem: PageViewItem) : LibrarySearchViewAction()
}
