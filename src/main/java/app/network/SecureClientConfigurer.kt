package app.network

import io.ktor.client.HttpClientConfig

class SecureClientConfigurer(private val service: StructureService): ClientConfigurer {
    override fun invoke(config: HttpClientConfig<*>) {
        // Remote client setup runs first, then its authentication, on one config.
        service.remote.clientConfig(config)
        service.remote.authConfig(config)
    }
}
