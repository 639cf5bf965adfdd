package devicesettings

import app.cache.DefaultDeviceControlRepository
import app.device.domain.DeviceControlRepository
import app.settings.repository.DefaultUpdateDeviceSettings
import co.DeviceSettings
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

/**
 * Changes the video autoplay setting after checking that the device is still registered (premium users).
 */
internal class UpdatePlayVideoDeviceSettingsUseCase(
    private val userDao: DefaultUpdateDeviceSettings,
    httpClient: DefaultDeviceControlRepository?
) {
    private val localSource: DeviceControlRepository? = httpClient

    operator fun invoke(skipSync: Boolean, value: String): Flow<DeviceSettings> = flow {
        checkDevice(localSource)
        emit(userDao.updatePlayVideoDeviceSettings(value, skipSync))
    }
}
