/*
 * Starts the sign-in chain: it flags the store as authenticated, requests a user token for the
 * access token held in the session stage, and passes each token to AuthenticateCollector, which
 * performs the second sign-in step.
 */
package app.store

import authentication.FetchUserTokenRequest
import authentication.cases.DefaultGetUserToken
import appcontainer.AppComponent
import app.di.ServiceLocator
import app.authdialog2.AuthResult as LoginMethod
import kotlinx.coroutines.flow.catch

class AuthenticateCoroutine(private val store: IntentHandlingAuthStore, private val session: Action.Authenticate, private val callback: (AuthState)-> Unit) {
    suspend operator fun invoke(com: AppComponent) {
        // Set before any network call, so it stays true even when the request fails.
        store.authenticated = true
        val config = com.getConfig()
        val useCase = DefaultGetUserToken(
            ServiceLocator.provideNetworkConfig(com.getApplication(), config)
        )
        // The login method must be LoginMethod.Succeeded, or the cast throws before the flow
        // is built.
        useCase.invoke(FetchUserTokenRequest(  accessToken = (session.stage as LoginMethod.Succeeded).accessToken ))
            .catch {
                callback(AuthState.Back)
            }.collect(AuthenticateCollector(com, callback, store, session))
    }
}
