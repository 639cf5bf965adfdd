package app.network

import io.ktor.client.HttpClientConfig

class PluginConfig(
    private val owner: ArticleRatingServiceImpl
) : (HttpClientConfig<*>) -> Unit {

    override fun invoke(config: HttpClientConfig<*>) {
        // Logging is installed first, then the shared client plugins, on the same config.
        owner.services.createLoggingDecorator().invoke(config)
        owner.services.createClientPlugins().invoke(config)
    }
}
