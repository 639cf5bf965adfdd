package devicesettings

import co.DeviceSettings
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll

/**
 * The flow body of one crash reporting change; offline (not logged in) the change is only stored on the device.
 */
internal class UpdateReportingDeviceSettingsInvoker(
    private val isOfflineMode: Boolean,
    private val usecase: UpdateReportingDeviceSettingsUseCase,
    private val value: Boolean,
) : suspend (FlowCollector<DeviceSettings>) -> Unit {
    override suspend fun invoke(collector: FlowCollector<DeviceSettings>) {
        collector.emitAll(usecase(isOfflineMode, value))
    }
}
