package app.network

import io.ktor.client.HttpClientConfig

class ClientPluginInstaller(private val owner: NewsLetterSubscriptionServiceImpl) : (HttpClientConfig<*>) -> Unit {
    override fun invoke(config: HttpClientConfig<*>) {
        // Client setup runs first, then authentication, into the given client config.
        owner.network.clientConfig(config)
        owner.network.authConfig(config)

    }
}
