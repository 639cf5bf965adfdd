/*
 * Refreshes bearer tokens in two network-backed steps, run one at a time under the mutex shared
 * from CustomAuthPluginConfig.
 */
package network.auth

import auth.token.BearerTokens
import app.di.ServiceLocator
import app.exceptions.CauseException
import io.ktor.client.statement.HttpResponse
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import authentication.cases.DefaultGetClientToken

internal class RefreshAuthTokenAction(private val tokenMutex: Mutex, private val config: ProjectNetworkConfig) :
    suspend (HttpResponse) -> BearerTokens? {

    override suspend fun invoke(response: HttpResponse): BearerTokens {
        // The lock spans both steps, so a concurrent refresh waits and then runs its own full
        // exchange rather than reusing this result.
        tokenMutex.withLock {
            // A fresh client token is fetched first, then exchanged for the user token
            val refreshedClientToken = DefaultGetClientToken(
                ServiceLocator.provideNetworkConfig(
                    config.persistence,
                    config.projectDetails
                )
            )()
                .catch { throw CauseException(it.stackTraceToString(), it) }
                .first()
            // The new client access token, or an empty string if it is null, goes in with the true
            // flag, unlike the initial load. Failures become CauseException.
            return ServiceLocator.loadTokenLocally(
                config.persistence,
                config.projectDetails
            ).invoke(refreshedClientToken.accessToken ?: "", true)
                .catch { throw CauseException(it.stackTraceToString(), it) }
                .first()
                .let {
                    // first() throws if the flow ends with no value. A null refresh token maps to
                    // an empty string.
                    BearerTokens(
                        accessToken = it.accessToken,
                        refreshToken = it.refreshToken ?: ""
                    )
                }
        }
    }
}
