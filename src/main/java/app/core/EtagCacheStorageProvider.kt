/*
 * Creates the ETag cache storage from the app info and the dispatcher when invoked.
 */
package app.core

import etag.cache.EtagCacheStorage
import kotlin.jvm.internal.Lambda

internal class EtagCacheStorageProvider(private val container: ServiceLocatorImpl) : Lambda<Any>(0), () -> Any {
    override fun invoke(): Any = EtagCacheStorage(container.appInfo.value, container.dispatcher)
}
