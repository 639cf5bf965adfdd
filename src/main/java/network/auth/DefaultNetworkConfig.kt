/*
 * Network config with no auth plugin: plain JSON and logging, and error responses handed back
 * instead of thrown.
 */
package network.auth

import io.ktor.client.HttpClientConfig
import io.ktor.client.features.json.JsonFeature
import io.ktor.client.features.logging.Logging

class DefaultNetworkConfig : NetworkConfigSource {

    override val clientConfig get() = ClientPluginsConfig

    override val authConfig get() = EmptyPluginConfig

    /**
     * Each getter builds a new lambda on every read; this one adds nothing.
     */
    private val EmptyPluginConfig: HttpClientConfig<*>.() -> Unit
        get() = {}

    private val ClientPluginsConfig: HttpClientConfig<*>.() -> Unit
        get() = {
            install(JsonFeature, JsonContentNegotiation)

            install(Logging, LoggingSettings)

            expectSuccess = false
        }
}
