/*
 * Loads named layouts through a Store4 store that fetches them from BooksApi and keeps them in
 * LayoutCache, with root-relative URLs already resolved by the time they are cached. loadLayout
 * turns the store's response stream into Resource states via asRepository. It then filters each
 * successful list by remote config, subscription state, app version and device country. Because
 * flatMapLatest switches to the subscription flow, a change in subscription state re-filters the
 * last successful list without another load.
 */
package com.tornelix.pigment.backend.layouts

import com.dropbox.android.external.store4.Fetcher
import com.dropbox.android.external.store4.ResponseOrigin
import com.dropbox.android.external.store4.SourceOfTruth
import com.dropbox.android.external.store4.Store
import com.dropbox.android.external.store4.StoreBuilder
import com.dropbox.android.external.store4.StoreRequest
import com.dropbox.android.external.store4.StoreResponse
import com.tornelix.pigment.api.BooksApi
import com.tornelix.pigment.api.models.layouts.Banner
import com.tornelix.pigment.api.models.layouts.Books
import com.tornelix.pigment.api.models.layouts.Carousel
import com.tornelix.pigment.api.models.layouts.GeneralCollection
import com.tornelix.pigment.api.models.layouts.LayoutElement
import com.tornelix.pigment.api.models.layouts.Pages
import com.tornelix.pigment.api.models.layouts.RecentBooks
import com.tornelix.pigment.backend.model.Resource
import com.tornelix.pigment.billing.SubscriptionRepository
import com.tornelix.pigment.config.Config
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map
import okhttp3.HttpUrl
import java.util.Locale

class RealLayoutRepository(
        cache: LayoutCache,
        val apiRootUrl: HttpUrl,
        val api: BooksApi,
        val config: Config,
        val subscriptionRepo: SubscriptionRepository,
        val appVersion: Int,
        val locale: Locale
) : LayoutRepository {

    /**
     * The fetcher runs each fetched element through mapApiLayoutElements before the store writes
     * it to the cache, so cache reads return elements whose URLs are already resolved.
     */
    val store: Store<String, List<LayoutElement>> = StoreBuilder.from(
            fetcher = Fetcher.of { name: String -> api.layout(name).map { mapApiLayoutElements(it) } },
            sourceOfTruth = SourceOfTruth.of(
                    reader = cache::read,
                    writer = cache::write,
                    delete = cache::delete,
                    deleteAll = cache::deleteAll
            )
    ).build()

    /**
     * StoreRequest.cached serves the cached copy first and, when refresh is true, also runs the
     * fetcher. Each new resource from the store cancels the subscription mapping started for the
     * previous one.
     */
    override fun loadLayout(name: String, refresh: Boolean): Flow<Resource<List<LayoutElement>>> = store.stream(StoreRequest.cached(name, refresh = refresh)).asRepository().flatMapLatest { resource ->
        if (resource is Resource.Success) {
            // Every emission of subscribedFlow re-filters the same captured list, so toggling
            // subscription re-emits Success with a different subset.
            subscriptionRepo.subscribedFlow.map { subscribed ->
                Resource.Success(resource.data.filter { isVisible(it, subscribed) })
            }
        } else {
            // Loading and Error resources carry their data as the store produced it, without
            // visibility filtering.
            flowOf(resource)
        }
    }

    /**
     * An element is shown only if it passes every check below; the first failing check returns
     * false.
     */
    private fun isVisible(element: LayoutElement, subscribed: Boolean): Boolean {
        val requiredConfig = element.requiredConfig
        if (requiredConfig != null) {
            // Each key in requiredConfig must equal the config string exactly; for example
            // {"x":"a"} with config x = "b" hides the element. A null or empty map passes.
            for ((key, value) in requiredConfig) {
                val configValue = config.getString(key)
                if (value != configValue) {
                    return false
                }
            }
        }

        // A subscribed user needs showOnPremium and a non-subscribed user needs showOnFree. For
        // example, showOnPremium = false with subscribed = true hides the element.
        if (!((element.showOnPremium || !subscribed) && (element.showOnFree || subscribed))) {
            return false
        }

        // Both bounds are inclusive and are ignored when absent or not numeric. For example,
        // sinceVersion "120" shows the element at appVersion 120 and hides it at 119.
        val sinceVersion = element.sinceVersion?.toIntOrNull()
        if (sinceVersion != null && appVersion < sinceVersion) {
            return false
        }

        val untilVersion = element.untilVersion?.toIntOrNull()
        if (untilVersion != null && appVersion > untilVersion) {
            return false
        }

        // When a country list is given, locale.country must appear in it verbatim.
        val showInCountries = element.showInCountries
        if (showInCountries != null && !showInCountries.contains(locale.country)) {
            return false
        }

        return true
    }

    /**
     * Rebuilds each known subtype field by field and resolves its image and targetUri through
     * toValidUrl. Carousel and GeneralCollection children are mapped recursively, so nested URLs
     * are resolved too. Other types pass through unchanged. For example, with a root ending in
     * "/v1/", the path "/img/a.png" becomes ".../v1/img/a.png".
     */
    fun mapApiLayoutElements(element: LayoutElement): LayoutElement = when (element) {
        is Carousel -> Carousel(
                type = element.type,
                title = element.title,
                showOnPremium = element.showOnPremium,
                showOnFree = element.showOnFree,
                showInCountries = element.showInCountries,
                requiredConfig = element.requiredConfig,
                sinceVersion = element.sinceVersion,
                untilVersion = element.untilVersion,
                backgroundColor = element.backgroundColor,
                titleColor = element.titleColor,
                aspect = element.aspect,
                children = element.children.map { mapApiLayoutElements(it) }
        )
        is Banner -> Banner(
                type = element.type,
                title = element.title,
                subtitle = element.subtitle,
                color = element.color,
                image = element.image?.toValidUrl(apiRootUrl),
                targetUri = element.targetUri?.toValidUrl(apiRootUrl),
                showOnPremium = element.showOnPremium,
                showOnFree = element.showOnFree,
                showInCountries = element.showInCountries,
                requiredConfig = element.requiredConfig,
                sinceVersion = element.sinceVersion,
                untilVersion = element.untilVersion,
                backgroundColor = element.backgroundColor,
                titleColor = element.titleColor,
                aspect = element.aspect
        )
        is Pages -> Pages(
                type = element.type,
                title = element.title,
                showOnPremium = element.showOnPremium,
                showOnFree = element.showOnFree,
                showInCountries = element.showInCountries,
                requiredConfig = element.requiredConfig,
                sinceVersion = element.sinceVersion,
                untilVersion = element.untilVersion,
                backgroundColor = element.backgroundColor,
                titleColor = element.titleColor,
                aspect = element.aspect,
                truncate = element.truncate,
                maxItems = element.maxItems,
                cellStyle = element.cellStyle,
                layout = element.layout,
                targetTitle = element.targetTitle,
                targetUri = element.targetUri?.toValidUrl(apiRootUrl),
                pageIds = element.pageIds
        )
        is Books -> Books(
                type = element.type,
                title = element.title,
                showOnPremium = element.showOnPremium,
                showOnFree = element.showOnFree,
                showInCountries = element.showInCountries,
                requiredConfig = element.requiredConfig,
                sinceVersion = element.sinceVersion,
                untilVersion = element.untilVersion,
                backgroundColor = element.backgroundColor,
                titleColor = element.titleColor,
                aspect = element.aspect,
                truncate = element.truncate,
                maxItems = element.maxItems,
                cellStyle = element.cellStyle,
                layout = element.layout,
                targetTitle = element.targetTitle,
                targetUri = element.targetUri?.toValidUrl(apiRootUrl),
                bookIds = element.bookIds
        )
        is RecentBooks -> RecentBooks(
                type = element.type,
                title = element.title,
                showOnPremium = element.showOnPremium,
                showOnFree = element.showOnFree,
                showInCountries = element.showInCountries,
                requiredConfig = element.requiredConfig,
                sinceVersion = element.sinceVersion,
                untilVersion = element.untilVersion,
                backgroundColor = element.backgroundColor,
                titleColor = element.titleColor,
                aspect = element.aspect,
                truncate = element.truncate,
                maxItems = element.maxItems,
                cellStyle = element.cellStyle,
                layout = element.layout,
                targetTitle = element.targetTitle,
                targetUri = element.targetUri?.toValidUrl(apiRootUrl),
                minItems = element.minItems
        )
        is GeneralCollection -> GeneralCollection(
                type = element.type,
                title = element.title,
                showOnPremium = element.showOnPremium,
                showOnFree = element.showOnFree,
                showInCountries = element.showInCountries,
                requiredConfig = element.requiredConfig,
                sinceVersion = element.sinceVersion,
                untilVersion = element.untilVersion,
                backgroundColor = element.backgroundColor,
                titleColor = element.titleColor,
                aspect = element.aspect,
                truncate = element.truncate,
                maxItems = element.maxItems,
                cellStyle = element.cellStyle,
                layout = element.layout,
                targetTitle = element.targetTitle,
                targetUri = element.targetUri?.toValidUrl(apiRootUrl),
                children = element.children.map { mapApiLayoutElements(it) }
        )
        else -> element
    }

    // Resolves root-relative paths against the API root url.
    fun String.toValidUrl(url: HttpUrl): String = if (startsWith("/")) "$url${substring(1)}" else this

    /**
     * Folds the store's response stream into Resource values, keeping a loading flag, the last
     * unresolved error and the last data across responses.
     */
    private fun Flow<StoreResponse<List<LayoutElement>>>.asRepository(): Flow<Resource<List<LayoutElement>>> = flow {
        // Loading becomes true on any Loading response and is cleared only by a non-loading
        // response from the fetcher. Cached data that arrives while a fetch is still running is
        // therefore emitted as Loading(data).
        var loading = false
        // An error is cleared only by a later non-error response with the same origin. A fetcher
        // error followed by cache data still reports the error.
        var error: StoreResponse.Error? = null
        var data: List<LayoutElement>? = null

        collect { response ->
            if (response is StoreResponse.Loading) {
                loading = true
            } else if (response.origin == ResponseOrigin.Fetcher) {
                loading = false
            }

            when (response) {
                is StoreResponse.Error -> error = response
                else -> if (error?.origin == response.origin) error = null
            }

            // Data is kept across later Loading and Error responses so that those states still
            // carry the last known list.
            if (response is StoreResponse.Data) {
                data = response.value
            }

            val errorResponse = error
            // Loading takes precedence over an error, and an error over success. Success requires
            // data; a response that is neither Loading nor Error and arrives before any data fails
            // checkNotNull with IllegalStateException.
            when {
                loading -> emit(Resource.Loading(data))
                errorResponse != null -> emit(Resource.Error(errorResponse.toThrowable(), data))
                else -> emit(Resource.Success(checkNotNull(data)))
            }
        }
    }

    /**
     * An Exception response hands back its own throwable, while a Message response is wrapped in a
     * plain Throwable that carries the text.
     */
    private fun StoreResponse.Error.toThrowable() = when (this) {
        is StoreResponse.Error.Exception -> error
        is StoreResponse.Error.Message -> Throwable(message)
    }

}
