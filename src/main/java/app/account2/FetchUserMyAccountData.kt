/*
 * Fetches the user's purchase state through the sync client without requiring permission, and
 * stores each emitted value on the account store. Loading is switched on when collection starts;
 * failures run the permission handler and then switch loading off.
 */
package app.account2

import app.di.ServiceLocator
import appcontainer.AppComponent
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.onStart
import store.BaseStore

suspend fun fetchUserMyAccountData(
    account: AppComponent,
    store: AccountStore,
    state: MyAccountState,
    onStateChanged: (MyAccountState) -> Unit,
    onAction: (SubscriptionAction) -> Unit

) {
    val syncClient = ServiceLocator.provideSyncClient(account.getApplication(), account.getConfig())
    syncClient.toFlow(isPermissionRequired = false)
        .onStart {
            // Runs before the upstream emits, and copies the state passed in rather than any later
            // state.
            onStateChanged(
                state.copy(
                    isLoading = true
                )
            )
        }
        .catch { e ->
            BaseStore.handlePermissionException(
                error = e,
                subscriptionScope = store.getSubscriptionScope(),
                onBackClicked = { onAction(SubscriptionAction.Back) },
                onCancelClicked = { onAction(SubscriptionAction.CloseDialog) }
            )
            onStateChanged(
                state.copy(isLoading = false)
            )
        }
        .collect {
            // Each emission overwrites the previous purchase state.
            store.purchaseState = it
        }
}
