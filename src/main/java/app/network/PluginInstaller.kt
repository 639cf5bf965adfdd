/*
 * Installs client setup by applying the service's client configuration, then its auth
 * configuration.
 */
package app.network

import io.ktor.client.HttpClientConfig

internal class PluginInstaller(private val config: ContentDetailsService) :
    (HttpClientConfig<*>) -> Unit {
    override fun invoke(pipeline: HttpClientConfig<*>) {
        config.api.clientConfig.configure(pipeline)
        config.api.authConfig.configure(pipeline)
    }
}
