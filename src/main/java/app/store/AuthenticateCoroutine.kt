package app.store

import authentication.FetchUserTokenRequest
import authentication.cases.DefaultGetUserToken
import appcontainer.AppComponent
import app.di.ServiceLocator
import app.login.LoginMethod
import kotlinx.coroutines.flow.catch

/**
 * First step of external-token login: fetch a token, then hand it to AuthenticateCollector.
 */
class AuthenticateCoroutine(private val store: IntentHandlingAuthStore, private val session: Action.Session, private val callback: (AuthState)-> Unit) {
    suspend operator fun invoke(com: AppComponent) {
        // Set before the request, so it stays true even if the request fails and Back is sent.
        store.authenticated = true
        val config = com.getConfig()
        val useCase = DefaultGetUserToken(
            ServiceLocator.provideNetworkConfig(com.getApplication(), config)
        )
        // The login method must be LoginMethod.ExternalToken, or the cast throws before the flow
        // is built.
        useCase.invoke(FetchUserTokenRequest(  accessToken = (session.loginMethod as LoginMethod.ExternalToken).accessToken ))
            .catch {
                callback(AuthState.Back)
            }.collect(AuthenticateCollector(com, callback, store, session))
    }
}
