package com.evtetra.business.content.models

import kotlinx.serialization.Serializable

/**
 * Represents an unavailable subscription option with a reason.
 */
@Serializable
data class UnavailableOption(
    val businessModel: String? = null,
    val description: String? = null,
    val subscriptionId: Int? = null,
    val reason: String? = null,
    val subscriptionTypeId: Int? = null
)
