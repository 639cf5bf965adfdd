/*
 * Plain holder of optional popularity and estimated recent and total counts.
 */
package com.evtetra.business.content.models

data class Statistics(
    val popularity: Float? = null,
    val estimatedRecentCount: Int? = null,
    val estimatedTotalCount: Int? = null
)
