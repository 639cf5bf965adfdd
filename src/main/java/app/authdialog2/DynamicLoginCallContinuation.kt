/*
 * Shows the dynamic-login spinner, builds a repository and LoginUseCase for the chosen option, and
 * collects the login flow. Emissions go to DynamicLoginCollector, which sets the new state; errors
 * clear the spinner and go through the store's permission handling.
 */
package app.authdialog2

import appcontainer.config
import appcontainer.application
import appcontainer.AppComponent
import app.auth.models.DynamicOptions
import app.di.ServiceLocator
import app.login2.DefaultMssLoginRepository
import app.network.DynamicLoginService
import app.download.wallet.handlePermissionException
import com.evtetra.app.MainApplication
import dynamic.remote.models.DynamicLoginRequest
import feature.mapper.ContentMapper
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.launch
import network.auth.DefaultNetworkConfig

/**
 * Initiates the dynamic-login network call for a selected [option].
 */
internal suspend fun dynamicLoginCall(
    scope: CoroutineScope,
    appComponent: AppComponent,
    onUpdate: (AuthState) -> Unit,
    state: AuthState,
    option: DynamicOptions,
    params: Map<String, String>,
    store: AuthStore,
) {
    // Cleared either by the collector on an emission or by the catch block on failure.
    onUpdate(state.copy(showDynamicAuthLoading = true))
    val serviceLocator = ServiceLocator.appComponent
    val application: MainApplication = appComponent.application
    val projectDetails = appComponent.config
    // A new repository and use case are built on each call, with a ContentMapper tied to this
    // option.
    DefaultMssLoginRepository(
        loginService = DynamicLoginService(DefaultNetworkConfig(), projectDetails),
        contentMapper = ContentMapper(option),
    ).let { LoginUseCase(it) }
        .login(DynamicLoginRequest(option.identifier, params))
        .catch {
            onUpdate(state.copy(showDynamicAuthLoading = false))
            // The trailing block, when run, launches dynamicLoginError in the caller's scope, so
            // the error message is set outside this catch.
            store.handlePermissionException(
                it,
                store.subscriptionScope,
                null,

            ) { scope.launch { dynamicLoginError(onUpdate, state, it) } }
        }
        .collect(
            DynamicLoginCollector(store, state, onUpdate, option)
        )
}
