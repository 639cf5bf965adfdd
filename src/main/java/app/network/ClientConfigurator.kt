/*
 * Applies the owner's apiClient client setup and then its auth setup to a Ktor client
 * configuration.
 */
package app.network

import io.ktor.client.HttpClientConfig

class ClientConfigurator(private val owner: UserDataService) : Function1<HttpClientConfig<*>, Unit> {
    override fun invoke(config: HttpClientConfig<*>) {
        owner.apiClient.clientConfig(config)
        owner.apiClient.authConfig(config)
    }
}
