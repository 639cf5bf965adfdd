package app.leaderboard

import app.data.mapper.Mapper
import app.exceptions.CauseException
import app.network.ArcadeCompetitionService
import leaderboard.CompetitionLeaderboardRequest
import leaderboard.RemoteCompetitionLeaderboard
import leaderboard.Leaderboard as CompetitionLeaderboard
import source.LeaderboardSource

class LeaderboardRepository(
    private val api: ArcadeCompetitionService,
    private val resultHandler: Mapper<RemoteCompetitionLeaderboard, CompetitionLeaderboard>
) : LeaderboardSource {
    /**
     * Any Throwable from the call or the mapping is rethrown as CauseException, keeping the
     * original as its cause.
     */
    override suspend fun getLeaderboard(request: CompetitionLeaderboardRequest): CompetitionLeaderboard {
        return try {
            // Despite its name, this call supplies the leaderboard response.
            val response = api.submitNewsLetter(request)
            resultHandler.toDomain(response)
        } catch (throwable: Throwable) {
            println(throwable)
            throw CauseException(throwable.stackTraceToString(), throwable)
        }
    }
}
