/*
 * Turns each subscription response into exactly one store action. NavigateToNetworkError(Success)
 * is sent only when a response is present with status 200. A non-200 status or a null response
 * sends Empty.
 */
package normero

import kotlinx.coroutines.flow.FlowCollector
import app.account2.PurchaseResult as Result
import subscription.remote.models.MssSubscriptionResponse as SubscriptionResult

internal data class ArticleSubscriptionCollector(
    private val store: NormeRoStore
) : FlowCollector<SubscriptionResult> {
    override suspend fun emit(value: SubscriptionResult) {
        value.response?.let { response ->
            if (response.status == 200) {
                store.events.action(
                    NormeRoAction.NavigateToNetworkError(Result.Success)
                )
            } else {
                store.events.action(
                    NormeRoAction.Empty
                )
            }
            // Returning here skips the fallback Empty below, so a present response never sends two
            // actions.
            return
        }
        store.events.action(
            NormeRoAction.Empty
        )
    }
}
