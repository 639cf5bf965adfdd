/*
 * Creates a region network resolver backed by the container's settings store.
 */
package app.core

import kotlin.jvm.internal.Lambda
import sdk.network.RegionNetworkResolver

internal class NetworkResolverProvider(private val container: ServiceLocatorImpl) : Lambda<Any>(0), () -> Any {
    override fun invoke(): Any = RegionNetworkResolver(container.settingsStore)
}
