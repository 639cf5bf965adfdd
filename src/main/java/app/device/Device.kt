/*
 * Nullable identity fields for one device; any of them may be absent.
 */
package app.device

data class Device(
    val deviceId: Long?,
    val displayName: String?,
    val installationUuid: String?,
)
