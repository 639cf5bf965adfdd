/*
 * Calls the service's fetchContent with the given id and type; any failure is printed and rethrown
 * as a CauseException carrying the stack trace text and the original cause.
 */
package recentgames

import app.exceptions.CauseException
import kotlin.coroutines.cancellation.CancellationException
import domain.RecentGamesContract
import app.network.RecentGamesService

class RecentGamesRepository(
    private val localSource: RecentGamesService
) : RecentGamesContract {

    override suspend fun removeFromRecentGames(contentId: String, contentType: String) {
        try {
            localSource.fetchContent(contentId, contentType)
        } catch (e: Throwable) {
            // Cancellation is rethrown as is, so cancelling the caller's coroutine still works
            // instead of turning into an ordinary error.
            if (e is CancellationException) throw e
            println(e)
            throw CauseException(e.stackTraceToString(), e)
        }
    }
}
