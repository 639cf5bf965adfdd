/*
 * Applies the owning UserPurchaseService's API client settings and then its auth settings to an
 * HttpClient configuration.
 */
package app.network

import io.ktor.client.HttpClientConfig

internal class ProfileUpdateConfigurer(
    private val owner: UserPurchaseService,
) : (HttpClientConfig<*>) -> Unit {
    override fun invoke(config: HttpClientConfig<*>) {
        owner.api.clientConfig.invoke(config)
        owner.api.authConfig.invoke(config)
    }
}
