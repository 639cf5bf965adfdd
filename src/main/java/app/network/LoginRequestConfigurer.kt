/*
 * Applies the owning ArcadeCompetitionService's remote client settings and then its auth settings
 * to an HttpClient configuration.
 */
package app.network

import io.ktor.client.HttpClientConfig

internal class LoginRequestConfigurer(
    private val owner: ArcadeCompetitionService,
) : (HttpClientConfig<*>) -> Unit {
    override fun invoke(config: HttpClientConfig<*>) {
        owner.remote.clientConfig.invoke(config)
        owner.remote.authConfig.invoke(config)
    }
}
