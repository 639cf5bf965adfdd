package devicesettings

import co.DeviceSettings
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll

/**
 * The flow body of one video autoplay change; offline (not logged in) the change is only stored on the device.
 */
internal class UpdatePlayVideoDeviceSettingsInvoker(
    private val isOfflineMode: Boolean,
    private val usecase: UpdatePlayVideoDeviceSettingsUseCase,
    private val value: String,
) : suspend (FlowCollector<DeviceSettings>) -> Unit {
    override suspend fun invoke(collector: FlowCollector<DeviceSettings>) {
        collector.emitAll(usecase(isOfflineMode, value))
    }
}
