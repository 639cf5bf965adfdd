/*
 * Cancels the user's subscription and then asks the store to reload the account. It builds the
 * cancel use case from the component's config and application, and runs it as a flow. On failure
 * it passes the exception to the shared permission handling and then clears the loading flag.
 * Every state it reports is a copy of the state snapshot given at construction.
 */
package app.account2

import app.di.ServiceLocator
import app.network.SubscriptionService
import app.subscription2.UserSubscriptionUpdater
import appcontainer.AppComponent
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.launch
import network.auth.ProjectNetworkConfig
import store.BaseStore
import subscription.cases.CancelSubscriptionCase
import subscription.cases.CancelSubscriptionCoroutine

class CancelUserSubscription(
    private val request: SubscriptionAction.CancelSubscription,
    private val store: AccountStore,
    private val onResult: (MyAccountState) -> Unit,
    private val state: MyAccountState,
    private val onEvent: (SubscriptionNavigation) -> Unit
) {

    suspend operator fun invoke(
        account : AppComponent
    ) {
        val config = account.getConfig()
        val application = account.getApplication()
        val networkConfig = ProjectNetworkConfig(application, config)
        val service = SubscriptionService(
            api = networkConfig,
            projectDetails = config,
            persistence = application,
        )
        val updater = UserSubscriptionUpdater(service)
        // Only premium users get an HTTP client, so for everyone else the case is built with a
        // null authorizer.
        val httpClient = if (ServiceLocator.isPremiumUser()) ServiceLocator.provideHttpClient(application, config) else null

        val cancelSubscriptionCase = CancelSubscriptionCase(
            gateway = updater,
            authorizer = httpClient,
        )


        // This local shadows the constructor property, so below this point request means the inner
        // cancel request.
        val request = request.cancelSubscriptionRequest
        flow(CancelSubscriptionCoroutine(cancelSubscriptionCase, request = request))
            .catch { ex ->
                val bootstrap = store.getInternalStore()
                BaseStore.handlePermissionException(
                    exception = ex,
                    bootstrap = bootstrap,
                    onNotLoggedIn = { onEvent(SubscriptionNavigation.Back) },
                    onNoPermission = {
                        store.scope12.launch {
                            // This is launched on the store's scope rather than awaited here, so
                            // it may finish after the isLoading=false result reported below.
                            handleNotImplementedStatus(
                                error = ex,
                                onStateChanged = onResult,
                                store = store,
                                state = state,
                                onAction = onEvent
                            )
                        }
                    }
                )

                onResult(state.copy(isLoading = false))
            }
            .collect {
                print("Cancelled")
                // A successful cancel triggers LoadAccount, so the shown subscription is fetched
                // again rather than changed locally.
                store.sendIntent(SubscriptionAction.LoadAccount)
            }
    }
}
