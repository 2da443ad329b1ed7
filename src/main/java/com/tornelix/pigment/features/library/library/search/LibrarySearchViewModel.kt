/*
 * Backs a library search screen by turning a query string into a remote search, then loads the
 * matched books and pages by id, and falls back to a local book search when the remote result is
 * not a success. That outcome is merged with a loading flag, the project list and the subscription
 * flag into one view state, which emits only after all four inputs have produced a value. From
 * then on, any input change rebuilds the state from the latest value of each input. UI actions
 * update the query, log analytics events, push one-off events through a relay and call the
 * navigator.
 */
package com.tornelix.pigment.features.library.library.search

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.distinctUntilChanged
import androidx.lifecycle.map
import androidx.lifecycle.switchMap
import com.jakewharton.rxrelay2.PublishRelay
import com.tornelix.pigment.analytics.Analytics
import com.tornelix.pigment.backend.model.OldResource
import com.tornelix.pigment.backend.model.Resource
import com.tornelix.pigment.backend.model.SearchResults
import com.tornelix.pigment.backend.model.Status
import com.tornelix.pigment.backend.projects.PigmentProject
import com.tornelix.pigment.backend.projects.ProjectRepository
import com.tornelix.pigment.backend.repository.BookRepository
import com.tornelix.pigment.backend.repository.SearchRepository
import com.tornelix.pigment.billing.SubscriptionRepository
import com.tornelix.pigment.db.models.Book
import com.tornelix.pigment.db.models.Page
import com.tornelix.pigment.features.library.HomeNavigator
import com.tornelix.pigment.features.library.library.search.events.SearchCancelledEvent
import com.tornelix.pigment.features.library.library.search.events.SearchResultSelectedEvent
import com.tornelix.pigment.features.library.library.search.events.SearchedEvent
import com.tornelix.pigment.livedata.liveData
import io.reactivex.Observable

class LibrarySearchViewModel(
    private val navigator: HomeNavigator,
    private val bookRepo: BookRepository,
    private val searchRepo: SearchRepository,
    private val subscriptionRepo: SubscriptionRepository,
    private val projectRepo: ProjectRepository,
    private val suggestionRepository: SearchSuggestionRepository,
    private val analytics: Analytics
) : ViewModel() {

  /**
   * One-off events such as Complete and Cancelled go through this relay rather than the view
   * state; a PublishRelay does not replay, so a subscriber only sees events accepted after it
   * subscribed.
   */
  private val _viewEvents = PublishRelay.create<LibrarySearchViewEvent>()

  val viewEvents: Observable<LibrarySearchViewEvent> = _viewEvents

  /**
   * Pages are later matched against these projects in getPageResults to find an existing project
   * for each page.
   */
  private val projects: LiveData<List<PigmentProject>> = projectRepo.listProjects(Int.MAX_VALUE)

  /**
   * Starting with an empty string makes the pipeline below emit an empty Success at once, so the
   * combiner can show suggestions without waiting for a query.
   */
  private val queryText = MutableLiveData<String>().apply { value = "" }

  /**
   * switchMap drops the previous query's chain whenever queryText changes, so results still
   * arriving for an old query are not emitted.
   */
  private val endpointSearchResults: LiveData<out QueryResult> = queryText
      .switchMap { query ->
        if (query.isEmpty()) {
          // An empty query skips the search entirely; emit() turns a Success with an empty query
          // into suggestion items.
          MutableLiveData(QueryResult.Success("", listOf<Book>() to listOf<Page>()))
        } else {
          // Query the search endpoint
          searchRepo
              .search(query)
              .switchMap { resource ->
                when (resource) {
                  is Resource.Success -> {
                    // Split results into book and page ids
                    val bookIds = resource.data.results.filter {
                      it.type == SearchResults.SearchResult.Type.BOOK
                    }.map {
                      it.id
                    }
                    val pageIds = resource.data.results.filter {
                      it.type == SearchResults.SearchResult.Type.PAGE
                    }.map {
                      it.id
                    }

                    // For example, a response with 2 BOOK ids and 3 PAGE ids takes this branch and
                    // loads both lists; a response with only BOOK ids takes the next branch.
                    if (bookIds.isNotEmpty() && pageIds.isNotEmpty()) {
                      val books = bookRepo.loadBooksByIds(*bookIds.toTypedArray())
                      val pages = bookRepo.loadPagesByIds(*pageIds.toTypedArray())
                      // Emit once both books and pages have loaded
                      val bothLoaded = MediatorLiveData<Pair<List<Book>, List<Page>>>()
                      // These flags track whether each source has emitted at all, because the
                      // stored value may itself be null or have null data, which is read as an
                      // empty list.
                      var booksEmitted = false
                      var booksValue: OldResource<List<Book>>? = null
                      var pagesEmitted = false
                      var pagesValue: OldResource<List<Page>>? = null

                      fun emitPair() {
                        synchronized(bothLoaded) {
                          // The pair is withheld until both loads have emitted once; after that,
                          // every later emission from either source re-emits the pair with the
                          // latest values.
                          if (booksEmitted && pagesEmitted) {
                            bothLoaded.value = booksValue?.data.orEmpty() to pagesValue?.data.orEmpty()
                          }
                        }
                      }

                      bothLoaded.addSource(books) {
                        booksValue = it
                        booksEmitted = true
                        emitPair()
                      }
                      bothLoaded.addSource(pages) {
                        pagesValue = it
                        pagesEmitted = true
                        emitPair()
                      }

                      bothLoaded.map { QueryResult.Success(query, it) }
                    } else if (bookIds.isNotEmpty()) {
                      bookRepo.loadBooksByIds(*bookIds.toTypedArray())
                          .map { QueryResult.Success(query, it.data.orEmpty() to listOf()) }
                    } else if (pageIds.isNotEmpty()) {
                      bookRepo.loadPagesByIds(*pageIds.toTypedArray())
                          .map { QueryResult.Success(query, listOf<Book>() to it.data.orEmpty()) }
                    } else {
                      // Reached when the response holds no BOOK or PAGE ids; the empty Success
                      // later becomes a single EmptyResult item.
                      QueryResult.Success(query, listOf<Book>() to listOf<Page>())
                          .liveData
                    }
                  }
                  else -> QueryResult.Error.liveData
                }
              }
              .switchMap { result ->
                if (result is QueryResult.Error) {
                  // Do local search if failed to load results
                  bookRepo.loadBooksForQuery(query)
                      .map {
                        // While the local load is still LOADING, no books are shown instead of
                        // partial data.
                        val books = if (it.status == Status.LOADING) {
                          listOf()
                        } else {
                          it.data.orEmpty()
                        }
                        QueryResult.Success(query, books to listOf<Page>())
                      }
                } else {
                  result.liveData
                }
              }
        }
      }

  /**
   * The flag turns true as soon as a non-empty query is set and false on any emission from the
   * result pipeline; an empty query sets it false.
   */
  private val loadingState = MediatorLiveData<Boolean>().apply {
    value = false
    addSource(queryText) { text ->
      value = text.isNotEmpty()
    }
    addSource(endpointSearchResults) {
      value = false
    }
  }

  val viewState: LiveData<LibrarySearchViewState>

  init {
    // All four inputs feed this mediator, and viewState exposes it.
    val combined = MediatorLiveData<LibrarySearchViewState>()

    // Single event combiner for updated data from all sources
    fun emit(
      loading: Boolean?,
      queryResult: QueryResult?,
      projectList: List<PigmentProject>?,
      isSubscribed: Boolean?
    ) {
      val results = when (queryResult) {
        is QueryResult.Success -> {
          if (queryResult.query.isNotEmpty()) {
            // A missing subscription value counts as not subscribed.
            toSearchItems(queryResult, projectList, isSubscribed ?: false)
          } else {
            suggestionRepository.getSuggestions().map {
              LibrarySearchViewState.LibrarySearchViewItem.SuggestedSearch(it)
            }
          }
        }
        else -> {
          // On failure keep the current results, or show the empty state if there are none
          if (valueOrDefault().results.isEmpty()) {
            emptyResults()
          } else {
            valueOrDefault().results
          }
        }
      }

      // The other fields are copied from the current state returned by valueOrDefault; only the
      // loading flag and the results are replaced.
      combined.value = valueOrDefault().copy(isLoading = loading ?: false, results = results)
    }

    // Combine all data sources into one event
    val combiners = mutableListOf<Any?>(null, null, null, null)
    val emitted = mutableListOf(false, false, false, false)

    fun emitter() {
      synchronized(combined) {
        // For example, if results arrive before subscriptionRepo.subscribed has emitted, nothing
        // is shown until it does.
        if (emitted.all { it }) {
          emit(combiners[0] as Boolean?, combiners[1] as QueryResult?, combiners[2] as List<PigmentProject>?, combiners[3] as Boolean?)
        }
      }
    }

    combined.addSource(loadingState) {
      combiners[0] = it
      emitted[0] = true
      emitter()
    }

    combined.addSource(endpointSearchResults) {
      combiners[1] = it
      emitted[1] = true
      emitter()
    }

    combined.addSource(projects) {
      combiners[2] = it
      emitted[2] = true
      emitter()
    }

    combined.addSource(subscriptionRepo.subscribed) {
      combiners[3] = it
      emitted[3] = true
      emitter()
    }

    // Consecutive states that are equal are dropped, so repeated identical combinations do not
    // re-render.
    viewState = combined
        .distinctUntilChanged()
  }

  /**
   * Before any state exists, the fallback is a state that is not loading and has no results.
   */
  private fun valueOrDefault() = viewState.value
      ?: LibrarySearchViewState(false, listOf())

  fun emptyResults(): List<LibrarySearchViewState.LibrarySearchViewItem.EmptyResult> {
    return listOf(LibrarySearchViewState.LibrarySearchViewItem.EmptyResult)
  }

  /**
   * When both lists are empty, this falls through to getPageResults with an empty list, which
   * yields the EmptyResult item.
   */
  private fun toSearchItems(
    success: QueryResult.Success,
    projectList: List<PigmentProject>?,
    isSubscribed: Boolean
  ): List<LibrarySearchViewState.LibrarySearchViewItem> {
    return if (success.data.first.isNotEmpty() && success.data.second.isNotEmpty()) {
      // Books come first, each section led by its own header.
      getBookResults(success.data.first) + getPageResults(
          success.data.second, projectList, isSubscribed)
    } else if (success.data.first.isNotEmpty()) {
      getBookResults(success.data.first)
    } else {
      getPageResults(success.data.second, projectList, isSubscribed)
    }
  }

  fun getBookResults(bookList: List<Book>): List<LibrarySearchViewState.LibrarySearchViewItem> {
    val books = bookList
        .map { LibrarySearchViewState.LibrarySearchViewItem.BookResult(it) }

    // An empty input yields the EmptyResult item instead of a header with nothing under it.
    return if (books.isNotEmpty()) {
      listOf(LibrarySearchViewState.LibrarySearchViewItem.BooksHeader) + books
    } else {
      emptyResults()
    }
  }

  fun getPageResults(
    pageList: List<Page>,
    projectList: List<PigmentProject>?,
    isSubscribed: Boolean
  ): List<LibrarySearchViewState.LibrarySearchViewItem> {
    val pages = pageList
        .map {
          // A project is matched when its projectId equals the page id; the result is null when no
          // project matches or when the project list is null.
          val projectForPage = projectList?.firstOrNull { p -> p.projectId == it.id }
          LibrarySearchViewState.LibrarySearchViewItem.PageResult(
              page = it,
              project = projectForPage,
              isSubscribed = isSubscribed
          )
        }

    return if (pages.isNotEmpty()) {
      listOf(LibrarySearchViewState.LibrarySearchViewItem.PagesHeader) + pages
    } else {
      emptyResults()
    }
  }

  /**
   * Every branch is used only for its side effects; the when is an expression, so the compiler
   * requires each action type to be covered.
   */
  fun onAction(action: LibrarySearchViewAction) = when (action) {
    is LibrarySearchViewAction.SearchSubmitted -> {
      analytics.trackEvent(SearchedEvent(action.query))
      // postValue applies the new query later on the main thread, so a read of queryText.value
      // right after this may still see the old query.
      queryText.postValue(action.query)
    }
    is LibrarySearchViewAction.BookClicked -> {
      analytics.trackEvent(
          SearchResultSelectedEvent(
              queryText.value.orEmpty(),
              action.book.id,
              SearchResultSelectedEvent.Type.BOOK))

      // Complete is sent before navigation in both click branches.
      _viewEvents.accept(LibrarySearchViewEvent.Complete)
      navigator.launchBook(action.book.id)
    }
    is LibrarySearchViewAction.PageClicked -> {
      analytics.trackEvent(
          SearchResultSelectedEvent(
              queryText.value.orEmpty(),
              action.pageViewItem.pageId,
              SearchResultSelectedEvent.Type.PAGE))

      _viewEvents.accept(LibrarySearchViewEvent.Complete)
      val projectId = action.pageViewItem.projectId
      // A page that already has a project opens that project; otherwise the editor starts from the
      // page.
      if (projectId != null) {
        navigator.launchEditorForProject(projectId)
      } else {
        navigator.launchEditorForPage(action.pageViewItem.pageId)
      }
    }
    is LibrarySearchViewAction.RestartClicked -> {
      analytics.trackEvent(
          SearchResultSelectedEvent(
              queryText.value.orEmpty(),
              action.pageViewItem.pageId,
              SearchResultSelectedEvent.Type.PAGE))

      // Unlike PageClicked, this always opens the page itself, even when a project exists, and
      // sends no Complete event.
      navigator.launchEditorForPage(action.pageViewItem.pageId)
    }
    LibrarySearchViewAction.SearchCleared -> {
      analytics.trackEvent(
          SearchCancelledEvent(queryText.value.orEmpty()))

      // Resetting to the empty query brings suggestions back through the empty-query branch.
      queryText.postValue("")
    }
    LibrarySearchViewAction.SearchClosed -> {
      analytics.trackEvent(
          SearchCancelledEvent(queryText.value.orEmpty()))

      // Closing leaves the query unchanged and only emits Cancelled.
      _viewEvents.accept(LibrarySearchViewEvent.Cancelled)
    }
  }

  /**
   * Error carries no detail; the pipeline only checks whether a result is an Error, in order to
   * choose the local fallback.
   */
  sealed class QueryResult {
    data class Success(val query: String, val data: Pair<List<Book>, List<Page>>) : QueryResult()
    object Error : QueryResult()
  }
}
