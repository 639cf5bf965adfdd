/*
 * Applies the owning MssSubscriptionService's client settings and then its auth settings to an
 * HttpClient configuration.
 */
package app.network

import io.ktor.client.HttpClientConfig

internal class ProfileRequestConfigurer(
    private val owner: MssSubscriptionService,
) : (HttpClientConfig<*>) -> Unit {
    override fun invoke(config: HttpClientConfig<*>) {
        owner.services.clientConfig.invoke(config)
        owner.services.authConfig.invoke(config)
    }
}
