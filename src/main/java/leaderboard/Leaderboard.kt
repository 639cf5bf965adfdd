package leaderboard

import app.leaderboard.LeaderboardUser

/**
 * A competition's ranked players, and the signed-in player's own row when they took part.
 */
data class Leaderboard(
    val entries: List<LeaderboardUser>,
    val currentUser: LeaderboardUser?
)
