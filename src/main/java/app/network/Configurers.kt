package app.network

import io.ktor.client.HttpClientConfig
import io.ktor.client.request.HttpRequestBuilder

/** Setup applied to each new HttpClient of a service (plugins, then authentication). */
typealias ClientConfigurer = (HttpClientConfig<*>) -> Unit

/** Setup applied to each request of a service before the call adds its own path and body. */
typealias RequestConfigurer = (HttpRequestBuilder) -> Unit

/** Runs this setup step on [target]. */
fun <T> ((T) -> Unit).configure(target: T) = invoke(target)
