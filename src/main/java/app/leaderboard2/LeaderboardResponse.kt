package app.leaderboard2

/** A competition's leaderboard, as CompetitionLeaderboardCoroutine reports it. */
typealias LeaderboardResponse = leaderboard.Leaderboard
