package recentgames

import app.exceptions.CauseException
import domain.RecentGamesContract
import app.network.RecentGamesService

class RecentGamesRepository(
    private val localSource: RecentGamesService
) : RecentGamesContract {

    override suspend fun removeFromRecentGames(contentId: String, contentType: String) {
        try {
            // Any failure is printed, then rethrown as CauseException with the full stack trace
            // text as its message.
            localSource.fetchContent(contentId, contentType)
        } catch (e: Throwable) {
            println(e)
            throw CauseException(e.stackTraceToString(), e)
        }
    }
}
