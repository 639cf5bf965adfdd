package network.auth

import auth.token.AuthPlugin
import app.auth3.BearerAuthConfig
import app.auth3.DigestAuthFeature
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
            loadTokens = FetchAuthTokenAction(config)
            refreshTokens = RefreshAuthTokenAction(
                tokenMutex = tokenMutex,
                config = config
            )
        }
        // sendWithoutRequest keeps whatever default BearerAuthConfig gives it.
        auth.plugins.add(
            AuthPlugin(
                configuration.refreshTokens,
                configuration.loadTokens,
                configuration.sendWithoutRequest
            )
        )
    }
}
