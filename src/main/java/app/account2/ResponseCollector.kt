/*
 * Flow collector that turns each subscription response into a dialog action: status 200 opens the
 * success dialog, and a missing response or any other status closes it.
 */
package app.account2

import kotlinx.coroutines.flow.FlowCollector
import subscription.remote.models.MssSubscriptionResponse

class ResponseCollector<T>(
    store: AccountStore,
    private val onAction: (SubscriptionAction) -> Unit
) : FlowCollector<T> {
    override suspend fun emit(value: T) {

        // The cast throws ClassCastException when the emitted values are not
        // MssSubscriptionResponse.
        val response = (value as MssSubscriptionResponse).response
        if (response == null) {
            onAction(SubscriptionAction.CloseDialog)
        } else {
            if (response.status == 200) {
                onAction(
                    SubscriptionAction.OpenStatusSubscriptionDialog(
                        PurchaseResult.Success
                    )
                )
            } else {
                onAction(SubscriptionAction.CloseDialog)
            }
        }
    }
}
