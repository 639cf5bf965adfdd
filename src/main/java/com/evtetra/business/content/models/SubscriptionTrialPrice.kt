/*
 * Holds a promotional trial amount, with trial durations and end date kept as unparsed strings.
 */
package com.evtetra.business.content.models

import kotlinx.serialization.Serializable

/**
 * Null defaults let kotlinx serialization decode input with any field absent.
 */
@Serializable
data class SubscriptionTrialPrice(
    val promotionalAmount: Float? = null,
    val maxTrialDuration: String? = null,
    val defaultTrialDuration: String? = null,
    val trialEndDate: String? = null,
)
