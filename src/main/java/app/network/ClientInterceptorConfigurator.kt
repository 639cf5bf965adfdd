package app.network

import io.ktor.client.HttpClientConfig

class ClientInterceptorConfigurator(private val owner: ContentDeliveryUrlService) : Function1<HttpClientConfig<*>, Unit> {
    /**
     * Every client built with this config gets the owner's client setup, then its authentication.

     */
    override fun invoke(config: HttpClientConfig<*>) {
        owner.client.clientConfig(config)
        owner.client.authConfig(config)

    }
}
