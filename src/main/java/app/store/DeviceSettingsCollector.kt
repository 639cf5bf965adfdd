/*
 * Receives each emitted device settings value, stores it in the app state, then publishes it as a
 * navigation event.
 */
package app.store

import co.DeviceSettings
import kotlinx.coroutines.flow.FlowCollector

class  DeviceSettingsCollector( private val store: AppStore, private val onAction: (NavigationEvent) -> Unit ) :  FlowCollector<DeviceSettings> {
    override suspend fun emit(value: DeviceSettings) {
       store.getState().setDeviceSettings(value)
        onAction(NavigationEvent.PublishDeviceSettings(value))
    }
}
