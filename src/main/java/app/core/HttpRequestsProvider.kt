/*
 * Builds the HTTP requests layer over the container's HTTP client, environment and dispatcher.
 */
package app.core

import http.HttpRequestsImpl
import kotlin.jvm.internal.Lambda

internal class HttpRequestsProvider(private val container: ServiceLocatorImpl) : Lambda<Any>(0), () -> Any {
    override fun invoke(): Any = HttpRequestsImpl(container.httpClient.value, container.environment.value, container.dispatcher)
}
