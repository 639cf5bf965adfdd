/*
 * Bundles a device's id, names, manufacturer and attributes as the serializable result that
 * RemoteDeviceClient returns.
 */
package remote.device

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Nested manufacturer and attributes default to all-null instances instead of null.
 */
@Serializable
@SerialName("com.evtetra.data.deviceId.remote.RemoteDeviceData")
data class RemoteDeviceData(
    val id: Long? = null,
    val name: String? = null,
    val modelName: String? = null,
    val manufacturer: RemoteManufacturer = RemoteManufacturer(),
    val deviceAttributes: RemoteDeviceAttributes = RemoteDeviceAttributes(),
)
