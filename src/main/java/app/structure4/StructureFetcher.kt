package app.structure4

import app.cache.DefaultDeviceControlRepository
// As at the other device checks: an unregistered device fails (DeviceFailure, thrown on), a device
// with no token yet (DeviceError) is let through.
import app.device.DeviceError as DeviceFailure
import app.device.DeviceFailure as DeviceUnavailableException
import app.device.domain.DeviceControlRepository
import app.gateway.RequestSender
import app.http.DefaultStructureRepository
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import structure.Structure

class StructureFetcher(
    structureRepository: DefaultStructureRepository,
    deviceRepository: DefaultDeviceControlRepository?
) {
    val gateway: RequestSender = structureRepository
    val localSource: DeviceControlRepository? = deviceRepository

    /**
     * Each collection repeats the device check and sends a fresh post. The post happens only after
     * the check passes or finds no device token.
     */
    fun fetch(structureName: String, params: Map<String, Any?>?): Flow<Structure> = flow {
        val source = localSource
        if (source != null) {
            // A missing device token does not stop the fetch; an unregistered device does
            try {
                if (source.loadDevice() == null) {
                    throw DeviceUnavailableException()
                }
            } catch (e: DeviceFailure) {
            }
        }
        val result = gateway.post(structureName, params.presentValues())
        emit(result)
    }
}
