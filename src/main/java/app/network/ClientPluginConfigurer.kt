/*
 * Runs the apiClient's clientConfig and then its authConfig on the same HttpClient configuration.
 */
package app.network

import io.ktor.client.HttpClientConfig

internal class ClientPluginConfigurer(private val service: DeviceIdFetcher): ClientConfigurer {
    override fun invoke(config: HttpClientConfig<*>) {
        service.apiClient.clientConfig(config)
        service.apiClient.authConfig(config)
    }
}
