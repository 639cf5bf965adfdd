/*
 * Performs one leaderboard fetch through the repository held by DefaultCompetitionLeaderboard and
 * emits the outcome, success or failure, as a single Result.
 */
package app.leaderboard2

import leaderboard.CompetitionLeaderboardRequest
import kotlinx.coroutines.flow.FlowCollector

/** Loads the competition leaderboard and emits the result to the collector. */
internal class CompetitionLeaderboardCoroutine(private val leaderboard: DefaultCompetitionLeaderboard, private val competitionId: String, private val language: String, private val limit: Int) {
  suspend operator fun invoke(scope: FlowCollector<Result<LeaderboardResponse>>)
  {
    // runCatching turns any thrown exception into Result.failure, so the collector receives it
    // instead of the flow failing; the request takes limit before language.
    val result = runCatching { leaderboard.repository
      .getLeaderboard(CompetitionLeaderboardRequest(competitionId,limit,language))
    }

    scope.emit(result)
  }
}
