/*
 * Loads the user's subscriptions and routes the result by the action that asked for it. Loading is
 * flagged when collection starts. Errors go through the shared permission handling, which
 * navigates back or closes the dialog, and then the flag is cleared. Each emitted list is saved on
 * the store, and the source action decides whether state is updated and which follow-up intent is
 * sent. All states are copies of the snapshot passed in, so later changes to the screen state are
 * not merged.
 */
package app.account2

import app.di.ServiceLocator
import appcontainer.AppComponent
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.onStart
import store.BaseStore
import subscription.cases.fetch

class FetchSubscriptionJob(
    private val forceRefresh: Boolean,
    private val onState: (MyAccountState) -> Unit,
    private val state: MyAccountState,
    private val store: AccountStore,
    private val onEvent: (SubscriptionNavigation) -> Unit,
    private val source: SubscriptionAction
) {

    suspend operator fun invoke(account: AppComponent) {
        val config = account.getConfig()

        // The subscriptions are fetched through the store that the locator provides for this
        // application and config.
        val commentStore = ServiceLocator.provideCommentStore(
            context = account.getApplication(),
            project = config
        )

        commentStore.fetch(forceRefresh = forceRefresh)
            .onStart {
                onState(state.copy(isLoading = true))
            }
            .catch { ex ->
                val bootstrap = store.getInternalStore()
                BaseStore.handlePermissionException(
                    exception = ex,
                    bootstrap = bootstrap,
                    onNotLoggedIn = { onEvent(SubscriptionNavigation.Back) },
                    onNoPermission = { onEvent(SubscriptionNavigation.CloseDialog) }
                )
                // This is reached once the permission handler returns, whichever callback it
                // picked.
                onState(state.copy(isLoading = false))
            }
            .collect { subscriptions ->
                store.subscriptions = subscriptions
                // Other sources still have the list stored above but emit no state.
                when (source) {
                    is SubscriptionAction.LoadAccount -> {
                        onState(
                            state.copy(
                                isLoading = false,
                                currentUserSubscription = subscriptions
                            )
                        )
                    }
                    is SubscriptionAction.ShowLoading -> {
                        // ShowLoading and RestorePurchases both publish the list and then open the
                        // status dialog with Success.
                        onState(
                            state.copy(
                                isLoading = false,
                                currentUserSubscription = subscriptions
                            )
                        )
                        store.sendIntent(
                            SubscriptionAction.OpenStatusSubscriptionDialog(
                                PurchaseResult.Success
                            )
                        )
                    }
                    is SubscriptionAction.RestorePurchases -> {

                        onState(
                            state.copy(
                                isLoading = false,
                                currentUserSubscription = subscriptions
                            )
                        )
                        store.sendIntent(
                            SubscriptionAction.OpenStatusSubscriptionDialog(
                                PurchaseResult.Success
                            )
                        )
                    }

                    is SubscriptionAction.OpenManageSubscriptionDialog -> {
                        // This branch sends only the intent and reports no state, so the loading
                        // flag set in onStart is left as it is.
                        store.sendIntent(
                            SubscriptionAction.OpenManageSubscriptionDialog(
                                PurchaseResult.Success
                            )
                        )
                    }
                    is SubscriptionAction.UpdateUserSubscription -> {
                        // This is the same state update as LoadAccount, with no follow-up intent.
                        onState(
                            state.copy(
                                isLoading = false,
                                currentUserSubscription = subscriptions
                            )
                        )
                    }
                    else -> Unit
                }
            }
    }
}
