/*
 * Relays each InternalState emitted by the subscription scope's getNewState flow to the store as
 * two intents, both derived from whether authState equals AuthState.USER.
 */
package app.articledetails

import app.state.AuthState
import app.state.InternalState
import kotlinx.coroutines.flow.FlowCollector

class InternalCollectorContinuation(
    private val store: ArticleDetailsStore,
) {
    /**
     * Suspends for as long as the flow keeps emitting; collect returns only when that flow
     * completes.
     */
    suspend operator fun invoke() {
        store.getSubscriptionScope().getNewState().collect(
            UserStateCollector(store)
        )
    }

    private class UserStateCollector(
        private val store: ArticleDetailsStore,
    ) : FlowCollector<InternalState> {
        override suspend fun emit(state: InternalState) {
            val isAuthenticated = state.authState == AuthState.USER
            // The flag is computed once, so both intents carry the same value, and the
            // authentication update is always sent before the button invalidation.
            store.sendIntent(ArticleCommand.UpdateAuthenticationState(isAuthenticated))
            store.sendIntent(ArticleCommand.InvalidateButtonState(isAuthenticated))
        }
    }
}
