package etag.repository

import app.core.Toggle
import consent.error.CacheReadException
import etag.cache.EtagCache
import http.HttpResult
import logger.Logger2

/**
 * A repository whose answers are kept in the ETag cache under [cacheKey]. Requests carry the
 * cached ETag; a 304 answer, or any request while the offline mode ([networkStrategy]) is on, is
 * served from the cache.
 */
abstract class EtagCacheRepository(
    private val logger: Logger2,
    private val etagCacheStorage: EtagCache,
    private val networkStrategy: Toggle,
) {
    abstract fun cacheKey(): String

    /** The If-None-Match header with the cached answer's ETag; no header while nothing is cached. */
    fun requestHeaders(): Map<String, String> =
        etagCacheStorage.readEtagValue(cacheKey())?.let { mapOf(IF_NONE_MATCH to it) } ?: emptyMap()

    /**
     * The answer of [request], its body stored under the answer's ETag; the cached answer when
     * the server says it is unchanged or when offline. A missing cache entry throws
     * CacheReadException.
     */
    fun executeRequest(request: () -> HttpResult): HttpResult {
        val key = cacheKey()
        if (networkStrategy.isEnabled) {
            logger.debug("Offline mode: $key is read from the cache", null)
            return HttpResult(readCached(key), 200, emptyMap())
        }
        val result = request()
        if (result.statusCode == NOT_MODIFIED) {
            return HttpResult(readCached(key), 200, result.headers)
        }
        result.headers.entries.firstOrNull { it.key.equals(ETAG, ignoreCase = true) }?.let {
            etagCacheStorage.storeEtag(key, it.value, result.body)
        }
        return result
    }

    private fun readCached(key: String): String {
        val etag = etagCacheStorage.readEtagValue(key) ?: throw CacheReadException(key)
        return etagCacheStorage.readEtag(key, etag) ?: throw CacheReadException(key)
    }

    private companion object {
        const val IF_NONE_MATCH = "If-None-Match"
        const val ETAG = "ETag"
        const val NOT_MODIFIED = 304
    }
}
