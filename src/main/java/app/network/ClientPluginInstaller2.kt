package app.network

import io.ktor.client.HttpClientConfig

class ClientPluginInstaller2(private val owner: UserWalletService) : (HttpClientConfig<*>) -> Unit {
    override fun invoke(config: HttpClientConfig<*>) {
        // Auth is installed before retry, both taken from owner.api.
        owner.api.authPlugin().install(config)
        owner.api.retryPlugin().install(config)
    }
}
