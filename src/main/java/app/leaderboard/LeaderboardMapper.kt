package app.leaderboard

import app.data.mapper.Mapper
import leaderboard.Leaderboard
import leaderboard.RemoteArcadeLeaderboardUser
import leaderboard.RemoteCompetitionLeaderboard

/**
 * Maps the served leaderboard to the ranked rows and the signed-in player's row.
 */
class LeaderboardMapper : Mapper<RemoteCompetitionLeaderboard, Leaderboard> {

    override fun toDomain(dto: RemoteCompetitionLeaderboard): Leaderboard = Leaderboard(
        entries = dto.entries.orEmpty().map { it.toUser() },
        currentUser = dto.userEntry?.toUser()
    )

    override fun toDto(domain: Leaderboard): RemoteCompetitionLeaderboard = RemoteCompetitionLeaderboard(
        entries = domain.entries.map { it.toRemote() },
        numFound = domain.entries.size,
        rows = domain.entries.size,
        start = 0,
        userEntry = domain.currentUser?.toRemote(),
        xResultCount = "0-${domain.entries.size}/${domain.entries.size}",
    )

    private fun RemoteArcadeLeaderboardUser.toUser() =
        LeaderboardUser(avatarUrl, rank, rankChange, score, userId, userName)

    private fun LeaderboardUser.toRemote() =
        RemoteArcadeLeaderboardUser(avatarUrl, rank, rankChange, score, userId, userName)
}
