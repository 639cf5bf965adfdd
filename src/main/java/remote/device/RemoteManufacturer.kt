/*
 * Holds a manufacturer's optional id and name as a serializable data class. Both default to null.
 */
package remote.device

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.evtetra.data.deviceId.remote.RemoteManufacturer")
data class RemoteManufacturer(
    val id: Long? = null,
    val name: String? = null
)
