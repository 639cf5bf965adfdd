/*
 * Declares the suspending lookup that turns a competition leaderboard request into its
 * leaderboard.
 */
package source

import leaderboard.CompetitionLeaderboardRequest
import leaderboard.Leaderboard

/**
 * Loads a competition's leaderboard.
 */
interface LeaderboardSource {
    suspend fun getLeaderboard(request: CompetitionLeaderboardRequest): Leaderboard
}
