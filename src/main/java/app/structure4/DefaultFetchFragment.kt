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

class DefaultFetchFragment(
    structureRepository: DefaultStructureRepository,
    deviceRepository: DefaultDeviceControlRepository?
) : FragmentFetcher {
    val gateway: RequestSender = structureRepository
    val localSource: DeviceControlRepository? = deviceRepository

    /**
     * The flow is cold: each collection re-runs the device check and sends a new put.
     */
    override fun fetch(
        structureName: String,
        fragmentId: String,
        params: Map<String, Any?>?
    ): Flow<Structure> = flow {
        val source = localSource
        // Only a missing device token is swallowed. Any other exception from the check ends the
        // flow before the put is sent.
        if (source != null) {
            // A missing device token does not stop the fetch; an unregistered device does
            try {
                if (source.loadDevice() == null) {
                    throw DeviceUnavailableException()
                }
            } catch (e: DeviceFailure) {
            }
        }
        val result = gateway.put(structureName, fragmentId, params.presentValues())
        emit(result)
    }
}
