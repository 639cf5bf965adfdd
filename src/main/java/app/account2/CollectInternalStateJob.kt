/*
 * Copies the internal store's subscription list into AccountStore and forwards each new list as an
 * UpdateUserSubscription intent. It suspends for as long as the state flow is collected.
 */
package app.account2

import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.distinctUntilChangedBy

class CollectInternalStateJob(
    private val store: AccountStore
) {

    suspend operator fun invoke() {
        store.getInternalStore().state
            // Only react when the subscription list itself changes
            .distinctUntilChangedBy { it.userSubscriptions }
            .collect { internalState ->
                val subscriptions = internalState.userSubscriptions
                // This is set before the intent is sent so that the intent's handler reads the new
                // list.
                store.subscriptions = subscriptions

                store.sendIntent(
                    SubscriptionAction.UpdateUserSubscription(
                        subscriptions
                    )
                )
            }
    }
}
