/*
 * Serializable record whose fields all default to null, so keys missing from input still decode.
 */
package app.remote.models

import kotlinx.serialization.Serializable

@Serializable
data class RemoteConsumeOption(
    val type: String? = null,
    val businessModel: String? = null,
    val description: String? = null,
    val purchaseIdentifier: String? = null,
    val subscriptionTypeId: Int? = null,
)
