package com.evtetra.business.content.models

import kotlinx.serialization.Serializable

/**
 * Represents an upgrade option available to the subscriber.
 * Allows upgrading from current subscription to a different subscription type.
 */
@Serializable
data class UpgradeOption(
    val toSubscriptionType: Long? = null,
    val fromSubscriptionId: Long? = null
)
