package app.network

import io.ktor.client.HttpClientConfig

class ClientPluginInstaller2(private val owner: UserWalletService) : (HttpClientConfig<*>) -> Unit {
    override fun invoke(config: HttpClientConfig<*>) {
        // Client setup runs first, then authentication, both taken from owner.api.
        owner.api.clientConfig(config)
        owner.api.authConfig(config)

    }
}
