/*
 * Installs the custom auth feature on a client builder.
 */
package network.auth

import networking.CustomAuth as DigestAuthFeature
import io.ktor.client.HttpClientConfig

internal class AuthPluginInstaller(private val config: ProjectNetworkConfig) : (HttpClientConfig<*>) -> Unit {

    override fun invoke(builder: HttpClientConfig<*>) {
        // Each install gets its own CustomAuthPluginConfig, built from this project config.
        builder.install(DigestAuthFeature, CustomAuthPluginConfig(config))
    }
}
