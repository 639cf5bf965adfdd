package app.account2

import app.proto.ServiceInterface

suspend fun handleNotImplementedStatus(
    error: Throwable,
    onStateChanged: (MyAccountState) -> Unit,
    store: AccountStore,
    state: MyAccountState,
    onAction: (SubscriptionAction) -> Unit
) {
    // Only a 501 is handled. Any other error leaves the state untouched.
    if (error is ServiceInterface && error.response.status.code == 501) {
        // mss not implemented
        onStateChanged(
            state.copy(
                isLoading = false,
                currentUserSubscription = store.subscriptions
            )
        )
        onAction(SubscriptionAction.Ready)
    }
}
