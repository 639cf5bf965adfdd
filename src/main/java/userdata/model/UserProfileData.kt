package userdata.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import co.DeviceSettings

/**
 * Every field defaults to null, so absent keys decode; the JSON key "UUID" fills userUuid.
 */
@Serializable
@SerialName("com.evtetra.data.userdata.remote.model.UserDataProfile")
data class UserProfileData(
    val userId: String? = null,
    val phone: String? = null,
    val name: String? = null,
    val email: String? = null,
    @SerialName("UUID") val userUuid: String? = null,
    val memberSince: String? = null,
    val settings: DeviceSettings? = null,
    val nickname: String? = null,
) {
    /** The phone number (MSISDN) the account is registered with. */
    val msisdn: String? get() = phone

    /** The name shown in the profile header. */
    val displayName: String? get() = name


    companion object
}
