package devicesettings

import app.cache.DefaultDeviceControlRepository
import app.device.domain.DeviceControlRepository
import app.settings.repository.DefaultUpdateDeviceSettings
import co.DeviceSettings
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

/**
 * Saves the given device settings and, unless [invoke] is told to skip it, sends them to the
 * server; emits the settings that were stored. An unregistered device fails the update first.
 */
internal class UpdateDeviceSettingsUseCase(
    private val repository: DefaultUpdateDeviceSettings,
    dispatcher: DefaultDeviceControlRepository?
) {
    private val localSource: DeviceControlRepository? = dispatcher

    operator fun invoke(skipSync: Boolean, settings: DeviceSettings): Flow<DeviceSettings> = flow {
        checkDevice(localSource)
        emit(repository.updateDeviceSettings(settings, skipSync))
    }
}
