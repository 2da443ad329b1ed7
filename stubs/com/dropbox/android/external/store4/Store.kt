// Stand-in for Dropbox Store 4 (com.dropbox.mobile.store:store4). The registry serves it, but every
// version was built against an old Kotlin stdlib's kotlin.time.Duration (StoreDefaults, MemoryPolicy,
// RealStore) and fails to link with this build's Kotlin 2.1 stdlib (NoSuchMethodError when a store
// is built). This keeps the part of its API the app uses, with Store 4's behaviour: a store that
// reads a source of truth, fetches, writes what it fetched to the source of truth and reads it
// again. No in-memory cache.
package com.dropbox.android.external.store4

import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.channelFlow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch

enum class ResponseOrigin { Cache, SourceOfTruth, Fetcher }

sealed class StoreResponse<out T> {
  abstract val origin: ResponseOrigin

  data class Loading(override val origin: ResponseOrigin) : StoreResponse<Nothing>()
  data class Data<T>(val value: T, override val origin: ResponseOrigin) : StoreResponse<T>()
  data class NoNewData(override val origin: ResponseOrigin) : StoreResponse<Nothing>()

  sealed class Error : StoreResponse<Nothing>() {
    data class Exception(val error: Throwable, override val origin: ResponseOrigin) : Error()
    data class Message(val message: String, override val origin: ResponseOrigin) : Error()
  }

  fun requireData(): T = when (this) {
    is Data -> value
    is Error.Exception -> throw error
    is Error.Message -> throw RuntimeException(message)
    else -> throw NullPointerException("there is no data in $this")
  }

  fun dataOrNull(): T? = (this as? Data)?.value
}

/** What to read: cached reads the source of truth first and fetches when refresh is set or it has nothing. */
class StoreRequest<Key> private constructor(val key: Key, private val skipCache: Boolean, val refresh: Boolean) {
  companion object {
    fun <Key> fresh(key: Key) = StoreRequest(key, skipCache = true, refresh = true)
    fun <Key> cached(key: Key, refresh: Boolean) = StoreRequest(key, skipCache = false, refresh = refresh)
    fun <Key> skipMemory(key: Key, refresh: Boolean) = StoreRequest(key, skipCache = false, refresh = refresh)
  }
}

interface Fetcher<Key : Any, Output : Any> {
  operator fun invoke(key: Key): Flow<Output>

  companion object {
    fun <Key : Any, Output : Any> of(doFetch: suspend (key: Key) -> Output): Fetcher<Key, Output> =
        ofFlow { key -> flow { emit(doFetch(key)) } }

    fun <Key : Any, Output : Any> ofFlow(flowFactory: (Key) -> Flow<Output>): Fetcher<Key, Output> =
        object : Fetcher<Key, Output> {
          override fun invoke(key: Key): Flow<Output> = flowFactory(key)
        }
  }
}

interface SourceOfTruth<Key : Any, Input : Any, Output : Any> {
  fun reader(key: Key): Flow<Output?>
  suspend fun write(key: Key, value: Input)
  suspend fun delete(key: Key)
  suspend fun deleteAll()

  companion object {
    @JvmName("of")
    fun <Key : Any, Input : Any, Output : Any> of(
        nonFlowReader: suspend (Key) -> Output?,
        writer: suspend (Key, Input) -> Unit,
        delete: (suspend (Key) -> Unit)? = null,
        deleteAll: (suspend () -> Unit)? = null
    ): SourceOfTruth<Key, Input, Output> = of(reader = { key: Key -> flow { emit(nonFlowReader(key)) } }, writer = writer, delete = delete, deleteAll = deleteAll)

    @JvmName("ofFlow")
    fun <Key : Any, Input : Any, Output : Any> of(
        reader: (Key) -> Flow<Output?>,
        writer: suspend (Key, Input) -> Unit,
        delete: (suspend (Key) -> Unit)? = null,
        deleteAll: (suspend () -> Unit)? = null
    ): SourceOfTruth<Key, Input, Output> = object : SourceOfTruth<Key, Input, Output> {
      override fun reader(key: Key) = reader(key)
      override suspend fun write(key: Key, value: Input) = writer(key, value)
      override suspend fun delete(key: Key) { delete?.invoke(key) }
      override suspend fun deleteAll() { deleteAll?.invoke() }
    }
  }
}

interface Store<Key : Any, Output : Any> {
  fun stream(request: StoreRequest<Key>): Flow<StoreResponse<Output>>
  suspend fun clear(key: Key)
  suspend fun clearAll()
}

interface StoreBuilder<Key : Any, Output : Any> {
  fun build(): Store<Key, Output>

  companion object {
    fun <Key : Any, Input : Any, Output : Any> from(
        fetcher: Fetcher<Key, Input>,
        sourceOfTruth: SourceOfTruth<Key, Input, Output>
    ): StoreBuilder<Key, Output> = object : StoreBuilder<Key, Output> {
      override fun build(): Store<Key, Output> = RealStore(fetcher, sourceOfTruth)
    }
  }
}

private class RealStore<Key : Any, Input : Any, Output : Any>(
    private val fetcher: Fetcher<Key, Input>,
    private val sourceOfTruth: SourceOfTruth<Key, Input, Output>
) : Store<Key, Output> {

  /**
   * Reads the source of truth and, when asked to (or when it holds nothing), fetches. What the
   * fetcher brings is written to the source of truth, which is then read again: its first value
   * after the write has the Fetcher origin. A failed fetch is an Error with the Fetcher origin.
   */
  override fun stream(request: StoreRequest<Key>): Flow<StoreResponse<Output>> = channelFlow {
    // Reads stop while a write runs (null) and start again after it; the flag marks the first
    // value read after a write.
    val reads = MutableStateFlow<Pair<Int, Boolean>?>(0 to false)
    val fetch = request.refresh || sourceOfTruth.reader(request.key).first() == null
    if (fetch) send(StoreResponse.Loading(ResponseOrigin.Fetcher))
    launch {
      reads.flatMapLatest { read ->
        if (read == null) return@flatMapLatest emptyFlow()
        var first = read.second
        sourceOfTruth.reader(request.key).map { value ->
          val origin = if (first) ResponseOrigin.Fetcher else ResponseOrigin.SourceOfTruth
          first = false
          value to origin
        }
      }.collect { (value, origin) ->
        if (value != null) send(StoreResponse.Data(value, origin))
      }
    }
    if (fetch) {
      launch {
        try {
          var count = 0
          fetcher(request.key).collect { fetched ->
            reads.value = null
            sourceOfTruth.write(request.key, fetched)
            reads.value = ++count to true
          }
        } catch (e: CancellationException) {
          throw e
        } catch (e: Exception) {
          send(StoreResponse.Error.Exception(e, ResponseOrigin.Fetcher))
        }
      }
    }
    awaitClose()
  }

  override suspend fun clear(key: Key) = sourceOfTruth.delete(key)

  override suspend fun clearAll() = sourceOfTruth.deleteAll()
}
