/*
 * The user's id, name, email and device settings, which the repository sends to load the profile
 * again.
 */
package userdata.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import co.DeviceSettings

@Serializable
@SerialName("com.evtetra.data.userdata.remote.model.UpdateUserDataRequest")
data class DeviceQuery(

    val userId: String?,
    val name: String?,
    val email: String?,
    val settings: DeviceSettings?,
)
{
    companion object
}
