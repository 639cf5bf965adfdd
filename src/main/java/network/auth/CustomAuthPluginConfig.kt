package network.auth

import providers.BearerAuthHandler as AuthPlugin
import networking.CustomBearerAuthConfig as BearerAuthConfig
import networking.CustomAuth as DigestAuthFeature
import kotlinx.coroutines.sync.Mutex

/**
 * Each invocation creates its own mutex, so refreshes run one at a time only within one installed
 * plugin.
 */
internal class CustomAuthPluginConfig(val config: ProjectNetworkConfig) : (DigestAuthFeature) -> Unit {
    override fun invoke(auth: DigestAuthFeature) {
        // Shared by all refreshes of this plugin so they run one at a time
        val tokenMutex = Mutex()
        val configuration = BearerAuthConfig().apply {
            _loadTokens = FetchAuthTokenAction(config)
            _refreshTokens = RefreshAuthTokenAction(
                tokenMutex = tokenMutex,
                config = config
            )
        }
        // The send condition keeps whatever default BearerAuthConfig gives it.
        auth.plugins.add(
            AuthPlugin(
                configuration._refreshTokens,
                configuration._loadTokens,
                configuration.condition
            )

        )
    }
}
