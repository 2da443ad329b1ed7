/*
 * Builds a category screen's list from the category id in saved state by combining that category's
 * books and pages, the user's projects and subscription status into one State of book headers,
 * each followed by its pages. Loading starts in init and writes into the state flow whether or not
 * anyone is listening. The view model is also a function from an event flow to a state flow:
 * invoking it turns clicks into editor navigation or favorite toggles and streams state updates
 * back.
 */
package com.tornelix.pigment.features.library.library.category

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.tornelix.pigment.analytics.Analytics
import com.tornelix.pigment.backend.projects.ProjectRepository
import com.tornelix.pigment.backend.repository.CoroutineBookRepository
import com.tornelix.pigment.billing.SubscriptionRepository
import com.tornelix.pigment.features.library.HomeNavigator
import com.tornelix.pigment.features.library.PageViewItem
import com.tornelix.pigment.features.library.common.pages.PageViewItem
import com.tornelix.pigment.features.library.events.BookFavoritedEvent
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.channelFlow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

class CategoryListViewModel(
  private val bookRepo: CoroutineBookRepository,
  private val projectRepo: ProjectRepository,
  val subsRepo: SubscriptionRepository,
  private val homeNavigator: HomeNavigator,
  private val analytics: Analytics,
  savedStateHandle: SavedStateHandle
) : ViewModel(), (Flow<CategoryListViewModel.Event>) -> Flow<CategoryListViewModel.State> {

  data class State(
    val isLoading: Boolean = true,
    val items: List<Item> = listOf(),
    val error: Throwable? = null
  ) {

    sealed class Item {
      data class BookHeader(
        val bookId: String,
        val title: String,
        val imageUrl: String,
        val isFavorite: Boolean
      ) : Item()

      data class PageItem(
        override val pageId: String,
        override val thumbnailUrl: String,
        override val isLocked: Boolean,
        override val canRestart: Boolean,
        override val projectId: String?,
        val projectModifiedDate: Long?
      ) : Item(), PageViewItem
    }
  }

  sealed class Event {
    data class PageItemClicked(val pageItem: State.Item.PageItem) : Event()
    data class RestartClicked(val pageItem: State.Item.PageItem) : Event()
    data class FavoriteClicked(val bookHeader: State.Item.BookHeader) : Event()
  }

  /**
   * Reading the id during construction means a missing "category_id" key fails creation with
   * IllegalArgumentException before any loading starts.
   */
  private val categoryId =
    savedStateHandle.get<String>("category_id") ?: throw IllegalArgumentException("Missing category id")

  /**
   * Holds the default State, loading with no items, until the first combined emission arrives.
   */
  val state = MutableStateFlow(State())

  init {
    // The category's books, each a header followed by its pages; a page shows the newest project
    // made from it (the first listed) and is locked by the same rule as everywhere else (PageViewItem).
    viewModelScope.launch {
      // combine emits only after all three flows have emitted once, then rebuilds the whole list
      // whenever any of them emits again; after an error the flow ends, so state keeps the error
      // and gets no further updates.
      combine(
        bookRepo.getBooksWithPagesForCategory(categoryId),
        projectRepo.getProjects(),
        subsRepo.subscribedFlow
      ) { books, projects, subscribed ->
        State(isLoading = false, items = books.flatMap { bookWithPages ->
          val book = bookWithPages.book
          // Two books with three pages each give eight items: a header, three pages, then the
          // second header and its three pages.
          listOf<State.Item>(State.Item.BookHeader(book.id, book.title, book.tile, book.favorite)) + bookWithPages.pages.map { page ->
            val project = projects.firstOrNull { it.pageId == page.id }
            val pageViewItem = PageViewItem(page, subscribed, project)
            // The last field is the .time value of the matched project's modified date, or null
            // when no project was made from the page.
            State.Item.PageItem(
              pageViewItem.pageId, pageViewItem.thumbnailUrl, pageViewItem.isLocked,
              pageViewItem.canRestart, pageViewItem.projectId, project?.lastModifiedDate()?.time
            )
          }
        })
      }
        .catch { state.value = State(isLoading = false, error = it) }
        .collect { state.value = it }
    }
  }

  /**
   * channelFlow lets two coroutines send into one flow; since collecting state never completes,
   * the returned flow runs until its collector is cancelled.
   */
  override fun invoke(events: Flow<Event>): Flow<State> = channelFlow {
    launch {
      events.collect { e ->
        when (e) {
          is Event.PageItemClicked -> {
            if (e.pageItem.projectId != null) {
              homeNavigator.launchEditorForProject(e.pageItem.projectId)
            } else {
              homeNavigator.launchEditorForPage(e.pageItem.pageId)
            }
          }
          is Event.RestartClicked -> {
            // the page has a project ID, but we want to start over
            homeNavigator.launchEditorForPage(e.pageItem.pageId)
          }
          is Event.FavoriteClicked -> {
            // The event is tracked before the repository write, using the title as shown in the
            // header.
            analytics.trackEvent(
              BookFavoritedEvent(
                bookId = e.bookHeader.bookId,
                bookTitle = e.bookHeader.title
              )
            )

            // Writes the inverse of the header's current flag; the header itself changes only once
            // the books flow emits again and the list is rebuilt.
            bookRepo.setBookFavorite(
              bookId = e.bookHeader.bookId,
              favorite = !e.bookHeader.isFavorite
            )
          }
        }
      }
    }
    launch {
      // If a newer state arrives while send is still suspended on a slow collector, collectLatest
      // cancels that send, so intermediate states can be skipped.
      state.collectLatest { send(it) }
    }
  }
}
