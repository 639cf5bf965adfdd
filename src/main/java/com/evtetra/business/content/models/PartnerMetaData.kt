package com.evtetra.business.content.models

import kotlinx.serialization.Serializable

/**
 * The partner offers of a subscription type and how many of them a user picks: between
 * [minCount] and [maxCount], a negative maximum meaning no upper limit.
 */
@Serializable
data class PartnerMetaData(
    val partnerOptions: List<PartnerOption>? = null,
    val minCount: Int? = null,
    val maxCount: Int? = null,
) {
    val list: List<PartnerOption>? get() = partnerOptions
}
