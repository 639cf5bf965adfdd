/*
 * Fetches a competition leaderboard from the remote service and turns the response into the domain
 * leaderboard through the injected mapper, serving as a LeaderboardSource.
 */
package app.leaderboard

import app.data.mapper.Mapper
import app.exceptions.CauseException
import kotlin.coroutines.cancellation.CancellationException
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
     * Any Throwable from the call or the mapping but a cancellation is rethrown as CauseException,
     * keeping the original as its cause.
     */
    override suspend fun getLeaderboard(request: CompetitionLeaderboardRequest): CompetitionLeaderboard {
        return try {
            val response = api.submitNewsLetter(request)
            // Mapping failures land in the same catch as network failures.
            resultHandler.toDomain(response)
        } catch (throwable: Throwable) {
            // Cancellation passes through unchanged so the calling coroutine is cancelled instead
            // of receiving a CauseException.
            if (throwable is CancellationException) throw throwable
            println(throwable)
            // The exception message carries the full stack trace text.
            throw CauseException(throwable.stackTraceToString(), throwable)
        }
    }
}
