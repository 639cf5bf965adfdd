/*
 * Runs one suspending repository call through its owner, then emits a single Unit.
 */
package recentgames2

import kotlinx.coroutines.flow.FlowCollector

class RemoveFromRecentGamesContinuation(val owner: DefaultRemoveFromRecentGamesCase) {

    suspend fun FlowCollector<Unit>.removeFromRecentGames(gameId: String, profileId: String) {
        owner.repository.exchangeToken(gameId, profileId)
        // Not reached if the call throws, so collectors get Unit only after the call returns.
        emit(Unit)
    }
}
