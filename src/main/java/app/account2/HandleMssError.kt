/*
 * Maps a purchase failure to an account action: HTTP errors choose a dialog outcome, and anything
 * else goes to the permission handler.
 */
package app.account2

import network.ApiException
import store.BaseStore

suspend fun handleMssError(
    error: Throwable,
    store: AccountStore,
    onAction: (SubscriptionAction) -> Unit
) {
    if (error is ApiException) {
        // A conflict (409) shows the generic error dialog; any other status just closes the
        // dialog.
        if (error.response.status.value == 409)
            onAction(
                SubscriptionAction.OpenStatusSubscriptionDialog(
                    PurchaseResult.GenericERROR
                )
            )
        else
            onAction(SubscriptionAction.CloseDialog)
    } else {
        BaseStore.handlePermissionException(
            error = error,
            subscriptionScope = store.getSubscriptionScope(),
            onBackClicked = null,
            onCancelClicked = { onAction(SubscriptionAction.CloseDialog) }
        )
    }
}
