/*
 * Serializable device record in which the id, the display name and the installation id may each be
 * null.
 */
package cn

import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonNames

@OptIn(ExperimentalSerializationApi::class)
@Serializable
data class RemoteDevice(
    @JsonNames("deviceId") val deviceId: Long?,
    @JsonNames("displayName") val displayName: String?,
    @JsonNames("installationUuid") val installationUuid: String?,
)
