/*
 * Treats a 501 response as a finished load: it shows the store's existing subscriptions, clears
 * loading and signals Ready.
 */
package app.account2

import network.ApiException as ServiceInterface

suspend fun handleNotImplementedStatus(
    error: Throwable,
    onStateChanged: (MyAccountState) -> Unit,
    store: AccountStore,
    state: MyAccountState,
    onAction: (SubscriptionNavigation) -> Unit
) {
    // Other errors and statuses do nothing here.
    if (error is ServiceInterface && error.response.status.value == 501) {
        // mss not implemented
        onStateChanged(
            state.copy(
                isLoading = false,
                currentUserSubscription = store.subscriptions
            )
        )
        onAction(SubscriptionNavigation.Ready)
    }
}
