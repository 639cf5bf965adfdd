/*
 * Applies only the api's clientConfig to the client configuration, with no auth step.
 */
package app.network

import io.ktor.client.HttpClientConfig

internal class PluginInstaller2(private val service: SecurityService) : ClientConfigurer {
    override fun invoke(config: HttpClientConfig<*>) {
        service.api.clientConfig(config)
    }
}
