package app.network

import io.ktor.client.HttpClientConfig

class ClientPluginInstaller(private val owner: NewsLetterSubscriptionServiceImpl) : (HttpClientConfig<*>) -> Unit {
    override fun invoke(config: HttpClientConfig<*>) {
        // Installs auth, then retry, into the given client config.
        owner.network.authPlugin().install(config)
        owner.network.retryPlugin().install(config)
    }
}
