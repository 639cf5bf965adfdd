package app.badges

import app.leaderboard.LeaderboardUser

/**
 * The first three ranks earn a badge.
 */
fun hasBadge(user: LeaderboardUser): Boolean = user.rank in 1..3

@JvmName("hasBadgeOf")
fun LeaderboardUser.hasBadge(): Boolean = hasBadge(this)
