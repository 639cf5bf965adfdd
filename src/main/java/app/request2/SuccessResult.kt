/*
 * Holds a successful load's drawable and request, together with its data source, its memory and
 * disk cache keys, and whether the image was sampled or the placeholder was cached. Equality
 * compares all seven properties. hashCode folds them in the same order with the multiply-by-31
 * pattern, and a null key counts as 0.
 */
package app.request2

import android.graphics.drawable.Drawable
import image.cache.Mode
import memory.MemoryCache

class SuccessResult(

    override val drawable: Drawable,

    override val request: AppInstanceInfo,

    val dataSource: Mode,
    val memoryCacheKey: MemoryCache.Key?,
    val diskCacheKey: String?,
    val isSampled: Boolean,
    val isPlaceholderCached: Boolean,
) : ApiRequestHeadersConfig() {

    override fun equals(other: Any?): Boolean {

        if (this === other) return true
        if (other !is SuccessResult) return false

        return drawable == other.drawable &&
            request == other.request &&
            dataSource == other.dataSource &&
            memoryCacheKey == other.memoryCacheKey &&
            diskCacheKey == other.diskCacheKey &&
            isSampled == other.isSampled &&
            isPlaceholderCached == other.isPlaceholderCached
    }

    override fun hashCode(): Int {
        var result = drawable.hashCode()
        result = 31 * result + request.hashCode()
        result = 31 * result + dataSource.hashCode()
        result = 31 * result + (memoryCacheKey?.hashCode() ?: 0)
        result = 31 * result + (diskCacheKey?.hashCode() ?: 0)
        result = 31 * result + isSampled.hashCode()
        result = 31 * result + isPlaceholderCached.hashCode()
        return result
    }
}
