/*
 * Takes the token from the user-token flow, builds an external-token sign-in use case from the app
 * config, and hands its results to AuthStateCollector; a failure at that step reports Back
 * instead.
 */
package app.store

import app.auth.models.Token
import authentication.cases.DefaultAuthenticateWithExternalToken
import appcontainer.AppComponent
import app.di.ServiceLocator
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.catch

class AuthenticateCollector(
    private val connector: AppComponent,
    private val callback: (AuthState)-> Unit,
    private val store: IntentHandlingAuthStore,
    private val session: Action.Authenticate
): FlowCollector<Token> {
    override suspend fun emit(it: Token) {
        val config = connector.getConfig()
        val useCase2 = DefaultAuthenticateWithExternalToken(
            ServiceLocator.provideNetworkConfig(
                connector.getApplication(),
                config
            )
        )
        // The refresh token is sent as clientId; when it is null the ?: fallback is passed
        // instead.
        useCase2.invoke( it.accessToken, clientId = it.refreshToken ?: "")
            .catch {
                callback(AuthState.Back)
            }
            .collect(AuthStateCollector(store, session, callback))
    }

}
