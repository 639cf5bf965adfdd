/*
 * Applies only the owner's apiClient client setup to a Ktor configuration, without the auth setup.
 */
package app.network

import io.ktor.client.HttpClientConfig

class LoggingConfigurator(private val owner: DynamicLoginService) : Function1<HttpClientConfig<*>, Unit> {
    override fun invoke(config: HttpClientConfig<*>) {
        owner.apiClient.clientConfig(config)
    }
}
