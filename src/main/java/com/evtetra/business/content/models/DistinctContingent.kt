/*
 * Serializable pairing of a ContentType with an amount defaulting to zero.
 */
package com.evtetra.business.content.models

import kotlinx.serialization.Serializable

@Serializable
data class DistinctContingent(val contentType: ContentType, val amount: Int = 0)
