package leaderboard

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Request for loading the leaderboard of a competition.
 */
@Serializable
@SerialName("com.evtetra.data.arcade.remote.models.CompetitionLeaderboardRequest")
data class CompetitionLeaderboardRequest(
  val contentId: String,
  val lang: String,
  val limit: Int
)
