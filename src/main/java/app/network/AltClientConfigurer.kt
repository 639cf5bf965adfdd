/*
 * Applies the subscription service's client settings, then its auth settings, to a Ktor client
 * configuration.
 */
package app.network

import io.ktor.client.HttpClientConfig

class AltClientConfigurer(val service: SubscriptionService) : (HttpClientConfig<*>) -> Unit {

    override fun invoke(config: HttpClientConfig<*>) {
        service.api.clientConfig.configure(config)
        service.api.authConfig.configure(config)
    }
}
