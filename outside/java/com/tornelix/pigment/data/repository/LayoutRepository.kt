/*
 * Holds the cache, API, book repository and rate limiter, and exposes them internally to
 * LayoutLoader and its observer. Each loadLayouts call builds a new loader, so every caller gets
 * its own resource.
 */
package com.tornelix.pigment.data.repository

import android.arch.lifecycle.LiveData
import com.tornelix.pigment.data.api.BooksApi
import com.tornelix.pigment.data.cache.LayoutCache
import com.tornelix.pigment.data.model.Book
import com.tornelix.pigment.data.model.LayoutElement
import com.tornelix.pigment.data.model.OldResource
import com.tornelix.pigment.data.model.Page
import com.tornelix.pigment.util.AppExecutors
import com.tornelix.pigment.util.RateLimiter

open class LayoutRepository
constructor(
    private val appExecutors: AppExecutors,
    internal val cache: LayoutCache,
    internal val api: BooksApi,
    internal val bookRepo: BookRepository,
    internal val rateLimiter: RateLimiter
) {

  open fun loadLayouts(): LiveData<OldResource<List<LayoutItem>>> = LayoutLoader(this, appExecutors).asLiveData()

  // The book and page lists start empty, so elements that are neither Books nor Pages keep both
  // empty.
  data class LayoutItem constructor(
      val element: LayoutElement,
      var books: List<Book> = emptyList(),
      var pages: List<Page> = emptyList()
  )
}
