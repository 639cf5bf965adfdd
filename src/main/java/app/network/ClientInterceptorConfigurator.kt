package app.network

import io.ktor.client.HttpClientConfig

class ClientInterceptorConfigurator(private val owner: ContentDeliveryUrlService) : Function1<HttpClientConfig<*>, Unit> {
    /**
     * Every client built with this config gets both the owner's config plugin and its serializer.
     */
    override fun invoke(config: HttpClientConfig<*>) {
        owner.client.configPlugin.install(config)
        owner.client.serializer.install(config)
    }
}
