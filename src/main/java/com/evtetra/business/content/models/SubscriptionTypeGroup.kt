package com.evtetra.business.content.models

import kotlinx.serialization.Serializable

/**
 * - Subscriptions are defined as levels and are grouped under a group code and name
 */
@Serializable
data class SubscriptionTypeGroup(
    var code: String? = null,
    var name: String? = null,
    var levels: List<Level> = emptyList()
)
