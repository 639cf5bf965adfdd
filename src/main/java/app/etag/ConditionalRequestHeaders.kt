/*
 * Builds conditional-request headers: reads the stored ETag for the subclass's cacheKey and sends
 * If-None-Match only when that value is not blank.
 */
package app.etag

import etag.cache.EtagCache
import logger.Logger2

abstract class ConditionalRequestHeaders(
        val logger: Logger2,
        val etagCacheStorage: EtagCache
) {

    abstract val cacheKey: String

    fun buildHeaders(): Map<String, String> {
        val etag = etagCacheStorage.readEtagValue(cacheKey).orEmpty()
        return if (etag.isBlank()) {
            emptyMap()
        } else {
            mapOf("If-None-Match" to etag)
        }
    }

    companion object
}
