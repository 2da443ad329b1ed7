package com.tornelix.pigment.backend.common

import androidx.annotation.MainThread
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import com.tornelix.pigment.api.ApiResponse
import com.tornelix.pigment.api.models.ApiBooksResponse
import com.tornelix.pigment.backend.books.BookRepositoryImpl
import com.tornelix.pigment.backend.books.UpdateLocalDbRunnable
import com.tornelix.pigment.backend.model.OldResource
import com.tornelix.pigment.backend.model.Status
import com.tornelix.pigment.core.AppExecutors
import java.util.Objects

/**
 * A generic class that can provide a resource backed by both the sqlite database and the network.
 */
abstract class NetworkBoundResource<ResultType, RequestType> @MainThread constructor(private val appExecutors: AppExecutors) {

  private val result = MediatorLiveData<OldResource<ResultType>>()

  init {
    // Posted rather than set, so LOADING reaches observers asynchronously on the main thread.
    result.postValue(OldResource(Status.LOADING, null))
  }

  fun asLiveData(): LiveData<OldResource<ResultType>> {
    val bookResource = this as BookRepositoryImpl.NetworkBoundBookResource<*>
    // Always load it from DB
    @Suppress("UNCHECKED_CAST")
    val dbSource = bookResource.loadFromDb() as LiveData<ResultType?>
    // Only the first database emission decides between fetching and serving the cache, so the
    // source is removed straight away.
    result.addSource(dbSource) { data ->
      result.removeSource(dbSource)

      // Fetch when nothing is cached yet or the rate limiter allows a refresh
      if (data == null || bookResource.rateLimiter.shouldFetch("")) {
        @Suppress("UNCHECKED_CAST")
        val apiResponse = bookResource.api.books() as LiveData<ApiResponse<RequestType>>
        fetchFromNetwork(dbSource, apiResponse)
      } else {
        // Update from db
        result.addSource(dbSource) { newData: ResultType? -> setValue(OldResource(Status.SUCCESS, newData)) }
      }
    }
    return result
  }

  @MainThread
  private fun setValue(newValue: OldResource<ResultType>) {
    if (!Objects.equals(result.value, newValue)) {
      result.setValue(newValue)
    }
  }

  private fun fetchFromNetwork(
    dbSource: LiveData<ResultType?>,
    loadFromNetwork: LiveData<ApiResponse<RequestType>>
  ) {
    val bookResource = this as BookRepositoryImpl.NetworkBoundBookResource<*>

    // While the request is in flight, each cached value is re-emitted as LOADING.
    result.addSource(dbSource) { data ->
      setValue(OldResource(Status.LOADING, data))
    }

    result.addSource(loadFromNetwork) { apiResponse: ApiResponse<RequestType>? ->
      result.removeSource(loadFromNetwork)
      // Both sources are dropped so later database changes cannot emit LOADING once the response
      // is in.
      result.removeSource(dbSource)

      if (apiResponse != null && apiResponse.isSuccessful) {
        // The database write runs on the disk executor. Sources are added back on the main thread
        // because addSource must be called there.
        appExecutors.diskIO.execute {
          val item = apiResponse.body!! as ApiBooksResponse
          // Trailing slashes are stripped, so "a/b/" and "a/b" give the same prefix.
          val baseUrl = bookResource.baseUrl.toString().trimEnd('/')
          bookResource.db.runInTransaction(
              UpdateLocalDbRunnable(bookResource, item, baseUrl)
          )
          appExecutors.mainThread.execute {
            // we specially request a new live data,
            // otherwise we will get immediately last cached value,
            // which may not be updated with latest results received from network.
            @Suppress("UNCHECKED_CAST")
            val freshSource = bookResource.loadFromDb() as LiveData<ResultType?>
            result.addSource(freshSource) { newData -> setValue(OldResource(Status.SUCCESS, newData)) }
          }
        }
      } else {
        // A failed fetch clears the limit so the next load tries the network again.
        bookResource.rateLimiter.reset("")
        result.addSource(dbSource) { newData: ResultType? ->
          val error = Throwable(apiResponse?.error)
          setValue(OldResource(Status.ERROR, newData, error))
        }
      }
    }
  }
}
