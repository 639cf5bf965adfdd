package devicecases

import app.device.domain.DeviceControlRepository
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

/**
 * Removes one of the user's devices on collection; emits once the gateway has removed it.
 */
class DeviceRemovalSource(private val repository: DeviceControlRepository) {
    operator fun invoke(installationUuid: String): Flow<Unit> = flow {
        repository.removeDevice(installationUuid)
        emit(Unit)
    }
}
