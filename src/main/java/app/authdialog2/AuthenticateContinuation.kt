/*
 * Completes login from an external auth result: the access token is exchanged for a user token,
 * which then authenticates the session, and ResetFlowCollector updates state. Each stage is a Flow
 * collected in turn inside the caller's coroutine, so the call suspends until the whole chain
 * ends; a failing stage shows an error toast and emits nothing further.
 */
package app.authdialog2

import appcontainer.AppComponent
import app.auth.models.Token
import app.di.ServiceLocator
import authentication.FetchUserTokenRequest
import authentication.cases.DefaultAuthenticateWithExternalToken
import authentication.cases.DefaultGetUserToken
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.catch

internal suspend fun AppComponent.authenticate(
    authenticate: AuthAction.Authenticate,
    onEffect: (DialogEffect) -> Unit,
    onState: (AuthState) -> Unit,
    state: AuthState,
    store: AuthStore
) {
    val config = getConfig()
    ServiceLocator.appComponent

    // A new network client is built from the current config for this request.
    val client = ServiceLocator.provideNetworkConfig(
        this.getApplication(),
        config
    )

    // The stage must be AuthResult.Succeeded; its access token is the only input to the token
    // request.
    val loadUserProfile =
        DefaultGetUserToken(client)(
            FetchUserTokenRequest(
                (authenticate.stage as AuthResult.Succeeded).accessToken
            )
        ).catch {
            // catch covers only the token request upstream; exceptions thrown inside
            // AuthenticateCollector during collect are not caught here and reach the caller.
            onEffect(DialogEffect.ShowErrorToast(null))
        }

    loadUserProfile.collect(AuthenticateCollector(this, state, store, onEffect, onState))
}

/**
 * Takes each user token and authenticates with it, passing the original state, store and callbacks
 * on to ResetFlowCollector.
 */
private class AuthenticateCollector(
    private val appComponent: AppComponent,
    private val state: AuthState,
    private val store: AuthStore,
    private val onEffect: (DialogEffect) -> Unit,
    private val onState: (AuthState) -> Unit
) : FlowCollector<Token> {
    override suspend fun emit(value: Token) {
        val config = appComponent.getConfig()

        val client = ServiceLocator.provideNetworkConfig(
            appComponent.getApplication(),
            config
        )

        // A null refresh token is sent as an empty string.
        DefaultAuthenticateWithExternalToken(client)(value.accessToken, value.refreshToken ?: "")
            .catch { onEffect(DialogEffect.ShowErrorToast(null)) }
            .collect(ResetFlowCollector(appComponent, state, store, onState, onEffect))
    }
}
