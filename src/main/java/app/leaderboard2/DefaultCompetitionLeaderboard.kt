/*
 * Holder exposing a LeaderboardRepository for CompetitionLeaderboardCoroutine to query.
 */
package app.leaderboard2

import app.leaderboard.LeaderboardRepository

internal class DefaultCompetitionLeaderboard(
  val repository: LeaderboardRepository,
)
