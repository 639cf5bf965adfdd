package app.remote.models

import kotlinx.serialization.Serializable

/**
 * API response DTO for statistics.
 */
@Serializable
data class RemoteStatistics(
    val popularity: Float? = null,
    val estimatedRecentCount: Int? = null,
    val estimatedTotalCount: Int? = null
)
