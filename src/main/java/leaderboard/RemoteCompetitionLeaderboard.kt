/*
 * Deserializes one leaderboard page: optional entries, the caller's own optional entry, paging
 * counts and a result count kept as a string.
 */
package leaderboard

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.evtetra.data.arcade.remote.models.RemoteCompetitionLeaderboard")
data class RemoteCompetitionLeaderboard(
    val entries: List<RemoteArcadeLeaderboardUser>?,
    val numFound: Int,
    val rows: Int,
    val start: Int,
    val userEntry: RemoteArcadeLeaderboardUser?,
    @SerialName("x-result-count") val xResultCount: String,
)
