/*
 * Exposes the library screen's state as a flow. It first emits a loading state, then works out
 * which category starts selected from the saved arguments. After that it re-emits the list of
 * non-empty category sections each time the repository's category counts change.
 */
package com.tornelix.pigment.features.library.library

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import com.tornelix.pigment.backend.repository.CoroutineBookRepository
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.channelFlow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.launch

// When no category is specified, this defaults to the first category of the given book.
class LibraryViewModel(
    bookRepo: CoroutineBookRepository,
    savedStateHandle: SavedStateHandle
): ViewModel() {
  val state: Flow<State> = channelFlow {
    // Sent before any repository call, so collectors see isLoading as true at once.
    send(State())

    val bookId = savedStateHandle.get<String>("book_id")
    val categoryId = savedStateHandle.get<String>("category_id")
    // An explicit category_id wins over book_id. For example, a book in categories [a, b] selects
    // a. With neither key set, no section starts selected.
    val initialCategory = when {
      categoryId != null -> categoryId
      // Suspends for the first list the flow emits, then takes that list's first category.
      bookId != null -> bookRepo.getCategoriesForBookId(bookId).firstOrNull()?.firstOrNull()?.id
      else -> null
    }

    // A child coroutine keeps the channelFlow open while it collects count updates.
    launch {
      // Categories with a count of zero are dropped, and only the initially selected section
      // carries the book id.
      bookRepo.getCategoriesAndCounts().collect { categories ->
        send(State(
            false,
            categories
                .filter { it.count > 0 }
                .map { (category, _) ->
                  State.CategorySection(
                      categoryId = category.id,
                      title = category.title,
                      initiallySelected = category.id == initialCategory,
                      selectedBookId = if (category.id == initialCategory) bookId else null
                  )
                }
        ))
      }
    }
  }

  data class State(
      val isLoading: Boolean = true,
      val categories: List<CategorySection> = listOf()
  ) {
    data class CategorySection(
        val categoryId: String,
        val title: String,
        val initiallySelected: Boolean,
        val selectedBookId: String?
    )
  }
}
