/*
 * Runs a book search and a page search for one query and merges them into a single LiveData of
 * search results. Each source writes its latest response into shared local variables, and a pair
 * is pushed only after both have delivered at least once. The pair is then mapped to an error when
 * both calls failed, or else to one sorted list.
 */
package com.tornelix.pigment.backend.search

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.map
import com.tornelix.pigment.api.ApiResponse
import com.tornelix.pigment.api.SearchApi
import com.tornelix.pigment.api.models.ApiSearchResults
import com.tornelix.pigment.backend.model.Resource
import com.tornelix.pigment.backend.model.SearchResults
import com.tornelix.pigment.backend.model.SearchResults.SearchResult
import com.tornelix.pigment.backend.repository.SearchRepository

class SearchRepositoryImpl(private val searchApi: SearchApi) : SearchRepository {

  override fun search(query: String): LiveData<Resource<SearchResults>> {
    // The two searches pass different second arguments: 20 for books, 100 for pages.
    val bookResults = searchApi.searchBooks(query, 20)
    val pageResults = searchApi.searchPages(query, 100)

    val temp = MediatorLiveData<Pair<ApiResponse<ApiSearchResults>?, ApiResponse<ApiSearchResults>?>>()

    var bookResultValue: ApiResponse<ApiSearchResults>? = null
    // The emitted flags are kept apart from the values because a source may deliver null, which
    // must still count as having arrived.
    var bookResultEmitted = false
    var pageResultValue: ApiResponse<ApiSearchResults>? = null
    var pageResultEmitted = false

    // Emits the latest pair once both sources have produced a value.
    val onEmission = {
      synchronized(temp) {
        if (bookResultEmitted && pageResultEmitted) temp.value = bookResultValue to pageResultValue
      }
      Unit
    }

    temp.addSource(bookResults) {
      bookResultValue = it
      bookResultEmitted = true
      onEmission()
    }
    temp.addSource(pageResults) {
      pageResultValue = it
      pageResultEmitted = true
      onEmission()
    }

    // The result is an error only when both responses are non-null and unsuccessful. If only one
    // fails, its missing body becomes an empty list through orEmpty, and the other side's hits are
    // still returned.
    return temp.map { (bookResult, pageResult) ->
      if ((bookResult != null && !bookResult.isSuccessful) && (pageResult != null && !pageResult.isSuccessful)) {
        Resource.Error(Throwable("Book Search and Page Search Failed"), null)
      } else {
        // Each list is sorted on its own and books come first. For example, book scores 1.0 and
        // 3.0 with a page at 5.0 give the order 3.0, 1.0, 5.0.
        val books = bookResult?.body?.hits?.hits?.sortedByDescending { (_, score, _) -> score }
            ?.map { SearchResult(it._id, SearchResult.Type.BOOK, it._score) }.orEmpty()
        val pages = pageResult?.body?.hits?.hits?.sortedByDescending { (_, score, _) -> score }
            ?.map { SearchResult(it._id, SearchResult.Type.PAGE, it._score) }.orEmpty()

        Resource.Success(SearchResults(books + pages))
      }
    }
  }

}
