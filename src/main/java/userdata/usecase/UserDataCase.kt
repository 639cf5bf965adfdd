/*
 * Detects the device as a cold flow. Once the flow is collected, it first tries the optional
 * registration check and then emits the repository's detection result for the given refresh flag.
 */
package userdata.usecase

import app.cache.DefaultDeviceControlRepository
import app.device.DeviceError
import app.device.DeviceFailure
import app.device.domain.DeviceControlRepository
import device.detection.DeviceDetector
import kotlinx.coroutines.flow.flow
import userdata.UserDataProfileRepository

class UserDataCase(
    repository: UserDataProfileRepository,
    fetcher: DefaultDeviceControlRepository?
) {
    val repository: DeviceDetector = repository
    val fetcher: DeviceControlRepository? = fetcher

    fun fetch(refresh: Boolean) = flow {
        // Check the device first; a device error does not stop the detection
        try {
            // Skipped entirely when fetcher is null. A null result throws DeviceFailure, which
            // escapes the flow unless it is a DeviceError.
            fetcher?.let { it.checkDeviceRegistered() ?: throw DeviceFailure() }
        } catch (error: DeviceError) { }
        emit(repository.detectDevice(refresh))
    }
}
