/*
 * Loads the stored bearer tokens for the project and hands them to the auth plugin.
 */
package network.auth

import auth.token.BearerTokens
import app.di.ServiceLocator
import app.exceptions.CauseException
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.first

internal class FetchAuthTokenAction(private val config: ProjectNetworkConfig) :
    suspend () -> BearerTokens? {
    override suspend fun invoke(): BearerTokens {
        // Passes an empty token and false. Upstream errors are rethrown as CauseException, with
        // the stack trace as the message.
        return ServiceLocator.loadTokenLocally(
            config.persistence,
            config.projectDetails
        ).invoke("", false)
            .catch { throw CauseException(it.stackTraceToString(), it) }
            .first()
            .let {
                // A null refresh token becomes an empty string.
                BearerTokens(
                    accessToken = it.accessToken,
                    refreshToken = it.refreshToken ?: ""
                )
            }
    }
}
