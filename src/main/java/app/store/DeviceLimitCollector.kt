/*
 * Listens to a stream of optional devices and logs the store out whenever a null device arrives.
 */
package app.store

import app.device.Device
import kotlinx.coroutines.flow.FlowCollector

class DeviceLimitCollector(private val store: AppStore): FlowCollector<Device?> {
    override suspend fun emit(value: Device?) {
        if (value == null) {
            store.logout()
        }
    }
}
