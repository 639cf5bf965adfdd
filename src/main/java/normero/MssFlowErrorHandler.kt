/*
 * Maps a flow error to store actions. A ktor ResponseException sends either the already-subscribed
 * network error or Empty, depending on its status. Any other error goes to store.handleError with
 * the store state and MssFlowFailureAction. That callback sends Empty each time it is invoked.
 */
package normero

import kotlinx.coroutines.flow.FlowCollector
import app.account2.PurchaseResult as Result

internal class MssFlowErrorHandler(private val store: NormeRoStore) {
    suspend operator fun invoke(
        collector: FlowCollector<*>,
        error: Throwable
    ) {
        if (error is io.ktor.client.features.ResponseException) {
            // 409 is shown as the "USER_ALREADY_SUBSCRIBED" network error. Other response codes end
            // in Empty.
            if (error.response.status.value == 409) {
                store.events.action(
                    NormeRoAction.NavigateToNetworkError(
                        Result.GenericERROR,
                        "USER_ALREADY_SUBSCRIBED"
                    )
                )
                return
            } else {
                store.events.action(
                    NormeRoAction.Empty
                )
            }
        } else {
            // Here the store decides whether to run the failure action; this class only supplies
            // it.
            store.handleError(
                error,
                store.state,
                MssFlowFailureAction(store)
            )
        }
    }

    /**
     * As a data class, two instances holding the same store compare equal.
     */
    data class MssFlowFailureAction(
        private val store: NormeRoStore
    ) : () -> Unit {
        override operator fun invoke() {
            store.events.action(
                NormeRoAction.Empty
            )
        }
    }
}
