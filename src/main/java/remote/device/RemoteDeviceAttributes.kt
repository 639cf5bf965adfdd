/*
 * Holds device traits as a serializable data class. Each field is nullable and defaults to null,
 * so any attribute may be missing.
 */
package remote.device

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The explicit serial name replaces the one kotlinx.serialization would derive from this class's
 * own package.
 */
@Serializable
@SerialName("com.evtetra.data.deviceId.remote.RemoteDeviceAttributes")
data class RemoteDeviceAttributes(
    val desktop: Boolean? = null,
    val tablet: Boolean? = null,
    val modernPhone: Boolean? = null,
    val featurePhone: Boolean? = null,
    val operatingSystem: String? = null,
    val detectedBy: String? = null,
    val osVersion: Int? = null,
    val osVersionName: String? = null,
    val displayWidth: Int? = null,
    val displayHeight: Int? = null,
)
