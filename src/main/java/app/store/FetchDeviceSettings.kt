/*
 * Builds a device-settings invoker from the app config and the current auth state, runs it as a
 * flow, and hands each value to DeviceSettingsCollector; upstream failures go to
 * FetchDeviceSettingsErrorHandler.
 */
package app.store

import app.di.ServiceLocator
import app.state.AuthState
import appcontainer.AppComponent
import devicesettings.FetchDeviceSettingsInvoker
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow

/** Fetches device settings and publishes them through [NavigationEvent.PublishDeviceSettings]. */
class FetchDeviceSettings( private val store: AppStore, private val onAction: (NavigationEvent) -> Unit ) {
    suspend operator fun invoke(appContainer: AppComponent) {

        val  context = appContainer.getApplication()
        val projectDetails = appContainer.getConfig()
        val fetchDeviceSettings   =  ServiceLocator.provideBookmarkRepository(context = context, project = projectDetails)
        val authStateList = listOf(AuthState.GUEST, AuthState.UNDEFINED)
        val authState = store.getState().state.value.authState
        // The flag is true only for the GUEST or UNDEFINED auth states; every other state gives
        // false.
        val params =  FetchDeviceSettingsInvoker(authStateList.contains(authState), fetchDeviceSettings)

        // As the flow builder's block, the invoker runs only when collect starts.
        flow(params)
            .catch {
                FetchDeviceSettingsErrorHandler(store, onAction).handle(it)
            }.collect(DeviceSettingsCollector(store, onAction))

    }
}
