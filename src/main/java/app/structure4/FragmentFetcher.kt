package app.structure4

import kotlinx.coroutines.flow.Flow
import structure.Structure
import app.device.Device
import app.device.domain.DeviceControlRepository

/**
 * Callers get a Flow, so no request is made until it is collected.
 */
interface FragmentFetcher {
    fun fetch(
        structureName: String,
        fragmentId: String,
        params: Map<String, Any?>?
    ): Flow<Structure>
}

/** The parameters that have a value, as the gateway sends them; none when there are none. */
internal fun Map<String, Any?>?.presentValues(): Map<String, Any> =
    orEmpty().mapNotNull { (key, value) -> value?.let { key to it } }.toMap()

/** This device as the gateway has it registered; null when it isn't. */
internal suspend fun DeviceControlRepository.loadDevice(): Device? = checkDeviceRegistered()
