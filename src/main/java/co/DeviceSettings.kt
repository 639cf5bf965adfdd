/*
 * Serializable per-device preferences with nullable fields; defaults() turns both opt-ins on and
 * sets video auto-play to ALWAYS's string.
 */
package co

import kotlinx.serialization.Serializable

@Serializable
data class DeviceSettings(
    val crashReportingOptIn: Boolean?,
    val analyticTrackingOptIn: Boolean?,
    val autoPlayVideos: String?,
) {
    companion object {
        fun defaults() = DeviceSettings(
            crashReportingOptIn = true,
            analyticTrackingOptIn = true,
            autoPlayVideos = AutoPlayMode.ALWAYS.value,
        )
    }
}
