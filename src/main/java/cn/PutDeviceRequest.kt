/*
 * Serializable device payload; @Required makes decoding demand distributionChannel despite its
 * "APP" default.
 */
package cn

import kotlinx.serialization.Required
import kotlinx.serialization.Serializable

@Serializable
data class PutDeviceRequest(
    val deviceId: Long,
    @Required val distributionChannel: String = "APP",
)
