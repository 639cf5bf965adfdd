package app.remote.models

import kotlinx.serialization.Serializable

/**
 * DTO representing a purchase option that is unavailable.
 */
@Serializable
data class UnavailableOptionDto(
    val businessModel: String? = null,
    val description: String? = null,
    val subscriptionId: Int? = null,
    val reason: String? = null,
    val subscriptionTypeId: Int? = null
)
