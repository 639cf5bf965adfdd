/*
 * Mutable serializable level whose order, name and subscription flag are nullable, with ids
 * defaulting to empty.
 */
package com.evtetra.business.content.models

import kotlinx.serialization.Serializable

@Serializable
data class Level(
    var order: Int? = null,
    var name: String? = null,
    var currentSubscriptionExist: Boolean? = null,
    var subscriptionTypeIds: List<Long> = emptyList()
)
