/*
 * Runs a purchase of one subscription and turns the outcome into navigation events. invoke first
 * reports a loading copy of the initial state, then branches on the silent flag. The silent path
 * buys through the search store and reports success with the bought id. The other path goes
 * through the local store, and its non-null redirection responses are routed by
 * SubscribeResultHandler. Both paths read the user's msisdn from the session state at call time,
 * and each has its own error handler that maps permission failures to Back and authorization
 * failures to CloseDialog.
 */
package app.account2

import app.di.ServiceLocator
import appcontainer.AppComponent
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.filterNotNull
import subscription.remote.models.RedirectionSubscriptionType as ResponseAction
import subscription.remote.models.RedirectionSubscription as SubscriptionResponse
import subscription.remote.models.BoughtSubscription as SubscriptionResult

class SubscribeBlock(
    private val onEvent: (MyAccountState) -> Unit,
    private val initialState: MyAccountState,
    private val silent: Boolean,
    private val subscriptionId: Long,
    private val userId: Long?,
    private val store: MyAccountStore,
    private val onResult: (SubscriptionNavigation) -> Unit
) {
    suspend operator fun invoke(scope: CoroutineScope, storeState: AppComponent) {
        // Loading is set before either request starts, and nothing in this class reports a state
        // with loading cleared.
        onEvent(initialState.copy(isLoading = true))
        if (silent) {
            val config = storeState.getConfig()
            ServiceLocator.appComponent
            // catch only covers this upstream flow, so an exception thrown by onResult inside the
            // collector does not reach SubscribeErrorHandler.
            ServiceLocator.provideSearchStore(storeState.getApplication(), config)
                .invoke(
                    subscriptionId,
                    userId,
                    store.sessionState.state.value.userProfileData.msisdn
                ).catch(SubscribeErrorHandler(store, onResult, subscriptionId, silent)::invoke)
                .collect(SubscribeResultCollector(onResult))
        } else {
            val config = storeState.getConfig()
            ServiceLocator.appComponent
            // filterNotNull runs before catch, so null responses are dropped without any
            // navigation, while errors from both the request and the filter still reach the
            // fallback handler.
            ServiceLocator.provideLocalStore(storeState.getApplication(), config)
                .invoke(
                    "https://localhost",
                    subscriptionId,
                    userId,
                    store.sessionState.state.value.userProfileData.msisdn,
                    emptyList(),
                    emptyList()
                ).filterNotNull().catch(SubscribeFallbackErrorHandler(store, onResult, subscriptionId, silent)::invoke)
                .collect(SubscribeResultHandler(scope, onResult, store, storeState))
        }
    }

    class SubscribeErrorHandler(
        private val store: MyAccountStore,
        private val onResult: (SubscriptionNavigation) -> Unit,
        private val subscriptionId: Long,
        private val silent: Boolean
    ) {
        /**
         * Emits nothing back into the flow, so after an error the collection completes with no
         * success event.
         */
        suspend operator fun invoke(flow: FlowCollector<SubscriptionResult>, error: Throwable) {
            handlePermissionException(
                throwable = error,
                state = store.sessionState,
                navigatePermission = { onResult(SubscriptionNavigation.Back) },
                navigateAuthorization = {
                    // Event parameters are built but never reported
                    val params = HashMap<String, Any>()
                    params["actionName"] = "subscribe"
                    params["subscriptionId"] = subscriptionId
                    params["silentSubscription"] = silent
                    onResult(
                        SubscriptionNavigation.CloseDialog
                    )
                }
            )
        }
    }

    class SubscribeResultCollector(
        private val onResult: (SubscriptionNavigation) -> Unit
    ) : FlowCollector<SubscriptionResult> {
        override suspend fun emit(value: SubscriptionResult) {
            // Uses the id carried in the result, not the subscriptionId this block was built with.
            onResult(SubscriptionNavigation.SubscribeSuccessfully(value.subscriptionId))
        }
    }

    class SubscribeFallbackErrorHandler(
        private val store: MyAccountStore,
        private val onResult: (SubscriptionNavigation) -> Unit,
        private val subscriptionId: Long,
        private val silent: Boolean
    ) {
        /**
         * Same mapping as SubscribeErrorHandler, typed for the redirection responses of the
         * non-silent path.
         */
        suspend operator fun invoke(flow: FlowCollector<SubscriptionResponse>, error: Throwable) {
            handlePermissionException(
                throwable = error,
                state = store.sessionState,
                navigatePermission = { onResult(SubscriptionNavigation.Back) },
                navigateAuthorization = {
                    // Event parameters are built but never reported
                    val params = HashMap<String, Any>()
                    params["actionName"] = "subscribe"
                    params["subscriptionId"] = subscriptionId
                    params["silentSubscription"] = silent
                    onResult(SubscriptionNavigation.CloseDialog)
                }
            )
        }
    }

    class SubscribeResultHandler(
        private val scope: CoroutineScope,
        private val onResult: (SubscriptionNavigation) -> Unit,
        private val store: MyAccountStore,
        private val storeState: AppComponent
    ) : FlowCollector<SubscriptionResponse> {
        override suspend fun emit(value: SubscriptionResponse) {
            val response = value
            // REDIRECT opens a web view, ON_CLICK reports success, and every other type falls
            // through to loading payment options.
            when (response.type) {
                ResponseAction.REDIRECT -> {
                    // A redirect without a url cannot open the web view, so the dialog is closed
                    // instead.
                    response.url?.let {
                        store.sendIntent(SubscriptionAction.OpenSubscriptionWebView(url = it))
                    } ?: onResult(SubscriptionNavigation.CloseDialog)
                }

                ResponseAction.ON_CLICK -> {
                    // The purchase counts as complete here, so the status dialog opens with
                    // Success.
                    onResult(SubscriptionNavigation.OpenStatusSubscriptionDialog(PurchaseResult.Success))
                }

                else -> {
                    // Receives the full response along with the app component and the navigation
                    // callback.
                    MyAccountStore.loadPaymentOption(store, response, storeState, onResult)
                }
            }
        }
    }
}
