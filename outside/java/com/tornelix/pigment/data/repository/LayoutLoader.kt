/*
 * Connects layouts to NetworkBoundResource. The network call fetches elements and saveCallResult
 * writes them to the cache. The cached view combines those elements with their books and pages.
 * Whether to fetch depends only on the rate limiter's "layouts" key.
 */
package com.tornelix.pigment.data.repository

import android.arch.lifecycle.LiveData
import android.arch.lifecycle.MediatorLiveData
import com.tornelix.pigment.data.model.Book
import com.tornelix.pigment.data.model.LayoutElement
import com.tornelix.pigment.data.model.Page
import com.tornelix.pigment.data.source.remote.ApiResponse
import com.tornelix.pigment.util.AppExecutors
import com.tornelix.pigment.util.safeMap

class LayoutLoader
constructor(
    internal val repository: LayoutRepository,
    executors: AppExecutors
) : NetworkBoundResource<List<LayoutRepository.LayoutItem>, List<LayoutElement>>(executors) {

  override fun createCall(): LiveData<ApiResponse<List<LayoutElement>>> = repository.api.layouts()

  override fun loadFromCache(): LiveData<List<LayoutRepository.LayoutItem>> {
    // Each call builds a new mediator and triple, so separate loads share no state.
    val combined = MediatorLiveData<Triple<MutableList<LayoutElement>, MutableSet<Book>, MutableSet<Page>>>()
    val data: Triple<MutableList<LayoutElement>, MutableSet<Book>, MutableSet<Page>> =
        Triple(mutableListOf(), mutableSetOf(), mutableSetOf())
    combined.addSource(
        repository.cache.load(),
        LayoutCacheObserver(this, data, combined))
    // The mapper turns each posted triple into the list of LayoutItems.
    return combined.safeMap(LayoutItemMapper)
  }

  override fun saveCallResult(item: List<LayoutElement>) {
    repository.cache.save(item)
  }

  // The cached items are ignored, so even empty data waits for the rate limiter.
  override fun shouldFetch(items: List<LayoutRepository.LayoutItem>?) = repository.rateLimiter.shouldFetch("layouts")
}
