/*
 * Runs the service client's clientConfig and then authConfig on the same client configuration, so
 * the auth setup comes last.
 */
package app.network

import io.ktor.client.HttpClientConfig

/**
 * Configures the HTTP client for [DeviceControlService]
 */
internal class DefaultClientConfigurer(private val service: DeviceControlService): ClientConfigurer {
    override fun invoke(config: HttpClientConfig<*>) {
        service.client.clientConfig(config)
        service.client.authConfig(config)
    }
}
