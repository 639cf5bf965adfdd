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
) {
  /** The request with the limit before the language, as the leaderboard coroutine builds it. */
  constructor(contentId: String, limit: Int, lang: String) : this(contentId, lang, limit)
}
