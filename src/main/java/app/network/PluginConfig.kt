/*
 * Applies the owner's network client settings, then its auth settings, to a Ktor client
 * configuration.
 */
package app.network

import io.ktor.client.HttpClientConfig

class PluginConfig(
    private val owner: ArticleRatingServiceImpl
) : (HttpClientConfig<*>) -> Unit {

    override fun invoke(config: HttpClientConfig<*>) {
        owner.network.clientConfig(config)
        owner.network.authConfig(config)

    }
}
