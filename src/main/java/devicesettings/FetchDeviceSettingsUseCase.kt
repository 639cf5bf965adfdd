package devicesettings

import app.cache.DefaultDeviceControlRepository
import app.device.DeviceError
import app.device.DeviceFailure
import app.device.domain.DeviceControlRepository
import app.settings.repository.DefaultFetchDeviceSettingsRepo
import co.DeviceSettings
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

/**
 * Reads the device settings (synced from the server unless [invoke] is told to skip it). With a
 * device-control repository, an unregistered device fails the fetch first.
 */
class FetchDeviceSettingsUseCase(
    private val repository: DefaultFetchDeviceSettingsRepo,
    dispatcher: DefaultDeviceControlRepository?
) {
    private val localSource: DeviceControlRepository? = dispatcher

    operator fun invoke(skipImmediateSync: Boolean): Flow<DeviceSettings> = flow {
        checkDevice(localSource)
        emit(repository.fetchDeviceSettings(skipImmediateSync))
    }
}

/** Throws DeviceFailure when the device is known to be unregistered; a failed check is ignored. */
internal suspend fun checkDevice(localSource: DeviceControlRepository?) {
    if (localSource != null) {
        val unregistered = try {
            localSource.checkDeviceRegistered() == null
        } catch (e: DeviceError) {
            false
        }
        if (unregistered) throw DeviceFailure()
    }
}
