package app.device

import app.device.domain.DeviceControlRepository
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

/**
 * The devices registered for the user, asked from the device limitation gateway on collection.
 */
class DeviceRemoteSource(private val httpClient: DeviceControlRepository) {
    fun getDevices(): Flow<List<Device>> = flow {
        emit(httpClient.getRegisteredDevices())
    }
}
