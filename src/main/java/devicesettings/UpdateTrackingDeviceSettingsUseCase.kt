package devicesettings

import app.cache.DefaultDeviceControlRepository
import app.device.domain.DeviceControlRepository
import app.settings.repository.DefaultUpdateDeviceSettings
import co.DeviceSettings
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

/**
 * Changes the analytics tracking setting after checking that the device is still registered (premium users).
 */
internal class UpdateTrackingDeviceSettingsUseCase(
    private val userDao: DefaultUpdateDeviceSettings,
    httpClient: DefaultDeviceControlRepository?
) {
    private val localSource: DeviceControlRepository? = httpClient

    operator fun invoke(skipSync: Boolean, value: Boolean): Flow<DeviceSettings> = flow {
        checkDevice(localSource)
        emit(userDao.updateTrackingDeviceSettings(value, skipSync))
    }
}
