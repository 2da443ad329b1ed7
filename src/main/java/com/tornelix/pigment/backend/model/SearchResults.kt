/*
 * Holds search hits, each with an id, a book-or-page type and a score.
 */
package com.tornelix.pigment.backend.model

data class SearchResults(val results: List<SearchResult>) {

  data class SearchResult(val id: String, val type: Type, val score: Float) {
    enum class Type { BOOK, PAGE }
  }
}
