/*
 * Outcome of an ImageRequest: each result carries its request and a nullable drawable, and
 * Metadata describes its cache key, sampling and data source.
 */
package coil.request

import android.graphics.drawable.Drawable
import coil.decode.DataSource
import coil.memory.MemoryCache

sealed class ImageResult {

    abstract val request: ImageRequest
    abstract val drawable: Drawable?

    data class Metadata(
        val memoryCacheKey: MemoryCache.Key?,
        val isSampled: Boolean,
        val dataSource: DataSource,
        val isPlaceholderMemoryCacheKeyPresent: Boolean
    )
}
