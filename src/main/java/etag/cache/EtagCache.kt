/*
 * Defines a cache of entity tags and bodies per cache identifier, with a staged copy that can be
 * committed or cleared.
 */
package etag.cache

import consent.error.CacheReadException

interface EtagCache {
    fun clearStagedEtags()
    fun stageCurrentEtags()
    fun commitStagedEtags()
    @Throws(CacheReadException::class)
    fun readEtag(key: String, value: String): String?
    fun readEtagValue(key: String): String?
    fun storeEtag(key: String, etag: String, body: String)
    fun switchCacheIdentifier(identifier: String)
}
