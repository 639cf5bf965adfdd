/*
 * Loads device settings as a flow and reports progress through onState: a loading state when
 * collection starts, then for each emitted value the settings are written to the store and to its
 * internal store before a non-loading state is published. Errors go to the shared permission
 * handler, which is given a callback that sends Dismissed, and loading is then cleared.
 */
package settings

import appcontainer.config
import appcontainer.application
import app.di.ServiceLocator
import app.state.AuthState
import appcontainer.AppComponent
import devicesettings.fetchDeviceSettings
import store.BaseStore.Companion.handlePermissionException
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.onStart

class FetchDeviceSettings(
    private val store: SettingsStore,
    private val onState: (SettingsState) -> Unit,
    private val state: SettingsState,
    private val onEffect: (SettingsEffect) -> Unit
) {

    suspend fun invoke(appComponent: AppComponent) {
        val bookmarkRepo = ServiceLocator.provideBookmarkRepository(appComponent.application, appComponent.config)
        // The fetch call below receives the negation, so its flag is true for any auth state other
        // than USER.
        val isLoggedIn = store.internalStore.state.value.authState == AuthState.USER

        fetchDeviceSettings(!isLoggedIn, bookmarkRepo)
            .onStart {
                onDeviceSettingsLoading()
            }
            .catch { error ->
                onDeviceSettingsError(error)
            }.collect { deviceSettings ->
                store.deviceSettings = deviceSettings
                store.internalStore.setDeviceSettings(store.deviceSettings)
                // Every state is copied from the constructor's snapshot, so fields changed
                // elsewhere after construction are not carried over.
                onState(state.copy(isLoading = false, deviceSettings = deviceSettings))
            }

    }

    private fun onDeviceSettingsLoading() {
        onState(state.copy(isLoading = true))
    }

    private suspend fun onDeviceSettingsError(error:Throwable){
        // Passes null where LoadContentContinuation passes a retry lambda.
        handlePermissionException(
            error,
            store.internalStore,
            null,
            { onEffect(SettingsEffect.Dismissed) }
        )
        // Runs once the handler returns, so the loading flag is cleared after a handled error.
        onState(state.copy(isLoading = false))
    }
}
