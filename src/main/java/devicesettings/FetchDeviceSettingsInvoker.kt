package devicesettings

import co.DeviceSettings
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll

/**
 * The flow body of one device-settings fetch; with [skipImmediateSync] (not logged in) the stored
 * settings are read without syncing them from the server first.
 */
internal class FetchDeviceSettingsInvoker(
    private val skipImmediateSync: Boolean,
    private val usecase: FetchDeviceSettingsUseCase,
) : suspend (FlowCollector<DeviceSettings>) -> Unit {
    override suspend fun invoke(collector: FlowCollector<DeviceSettings>) {
        collector.emitAll(usecase(skipImmediateSync))
    }
}
