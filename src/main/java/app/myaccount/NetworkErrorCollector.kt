/*
 * Bridges a navigation flow to the view model's error callback, ignoring all other events.
 */
package app.myaccount

import app.account2.SubscriptionNavigation
import kotlinx.coroutines.flow.FlowCollector

/** Calls onNetworkError when a CloseDialog navigation event is collected */
class NetworkErrorCollector(
    private val viewModel: MyAccountViewModel
) : FlowCollector<SubscriptionNavigation> {
    override suspend fun emit(value: SubscriptionNavigation) {
        // Other navigation values are dropped; the callback gets this same view model, so it can
        // dispatch on it.
        if (value is SubscriptionNavigation.CloseDialog) {
            viewModel.onNetworkError.invoke(viewModel)
        }
    }
}
