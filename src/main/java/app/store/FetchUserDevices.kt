/*
 * Fetches the user's devices over a newly built HTTP client and reports each emitted result as a
 * device-limitation dialog event. Any failure in the stream logs the store out instead.
 */
package app.store

import appcontainer.AppComponent
import app.di.ServiceLocator
import app.device.DeviceRemoteSource
import kotlinx.coroutines.flow.catch

class FetchUserDevices(private var store: AppStore, val onResult: (NavigationEvent) -> Unit) {

    suspend operator fun invoke(connector: AppComponent) {

        val application = connector.getApplication()
        val config = connector.getConfig()

        val deviceRemoteSource = DeviceRemoteSource(
            httpClient = ServiceLocator.provideHttpClient(
                application,
                config
            )
        )

        // An error logs the store out and completes the stream, so no more dialog events are sent
        // after it.
        deviceRemoteSource.getDevices()
            .catch {
                store.logout()
            }.collect {
                onResult.invoke(NavigationEvent.ShowDeviceLimitationDialog(devices = it))
            }

    }
}
