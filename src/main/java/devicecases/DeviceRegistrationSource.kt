package devicecases

import app.device.domain.DeviceControlRepository
import cn.PutDeviceRequest
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

/**
 * Registers this device for the user on collection; emits whether the gateway accepted it.
 */
class DeviceRegistrationSource(private val repository: DeviceControlRepository) {
    operator fun invoke(request: PutDeviceRequest): Flow<Boolean> = flow {
        emit(repository.registerDevice(request))
    }
}
