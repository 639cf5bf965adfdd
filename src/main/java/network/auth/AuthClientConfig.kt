/*
 * Sets up the authenticated client with its own JSON and logging settings.
 */
package network.auth

import io.ktor.client.HttpClientConfig
import io.ktor.client.features.json.JsonFeature
import io.ktor.client.features.logging.Logging

/**
 * expectSuccess makes non-2xx responses throw.
 */
internal val AuthClientConfig: HttpClientConfig<*>.() -> Unit = {
    install(JsonFeature, AuthJsonContentNegotiation)

    install(Logging, AuthLoggingSettings)

    expectSuccess = true
}
