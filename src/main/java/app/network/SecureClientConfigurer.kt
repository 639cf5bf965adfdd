/*
 * Applies remote's client setup and then its auth setup. A null remote, or a null hook, is
 * skipped.
 */
package app.network

import io.ktor.client.HttpClientConfig

internal class SecureClientConfigurer(private val service: StructureService): ClientConfigurer {
    override fun invoke(config: HttpClientConfig<*>) {
        service.remote?.clientConfig?.invoke(config)
        service.remote?.authConfig?.invoke(config)

    }
}
