/*
 * Applies the translation service client's client settings, then its auth settings, to a Ktor
 * client configuration.
 */
package app.network

import io.ktor.client.HttpClientConfig

class OtherClientConfigurer(val service: TranslationService) : (HttpClientConfig<*>) -> Unit {
    override fun invoke(config: HttpClientConfig<*>) {
        service.client.clientConfig.configure(config)
        service.client.authConfig.configure(config)
    }
}
