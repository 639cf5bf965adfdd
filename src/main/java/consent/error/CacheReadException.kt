/*
 * Signals a failed cache read and puts the cache key in the message.
 */
package consent.error

class CacheReadException(cacheKey: String) : SdkException("Failed to read from cache, key: $cacheKey", null)
