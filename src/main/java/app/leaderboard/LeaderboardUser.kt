package app.leaderboard

/**
 * One row of a competition's leaderboard.
 */
data class LeaderboardUser(
    val avatarUrl: String,
    val rank: Int,
    val rankChange: Int,
    val score: Int,
    val userId: String,
    val userName: String
)
