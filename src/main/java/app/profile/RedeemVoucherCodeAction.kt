/*
 * Redeems a voucher code, then refreshes the user's per-type contingents. invoke builds a
 * repository chain from the component's config and application, and adds an HTTP client only for
 * premium users. It then runs RedeemVoucherCodeCase as a flow. Loading is switched on when the
 * flow starts. A failure goes through permission handling, may open an error screen, and clears
 * loading. Each successful emission reads the subscription store's products, saves their per-type
 * sums, then clears loading and navigates to the voucher screen.
 */
package app.profile

import appcontainer.config
import appcontainer.application
import app.connector.parseError as parseErrorText
import app.connector.computePerTypeDistinctBalance as sumContingentsByType
import app.di.ServiceLocator
import app.errors.catchHandlePermissionException
import kotlinx.coroutines.CoroutineScope
import network.ApiException
import app.subscription2.SubscriptionRepositoryAdapter
import appcontainer.AppComponent
import network.auth.ProjectNetworkConfig as SubscriptionService
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.onStart
import subscription.cases.RedeemVoucherCodeCase
import subscription.cases.observe
import app.network.SubscriptionService as SubscriptionRepository
import subscription.remote.models.RedeemVoucherCodeRequest

internal class RedeemVoucherCodeAction(
    private val voucherCode: String,
    private val onStateChange: (ProfileState) -> Unit,
    private val initialState: ProfileState,
    private val store: ProfileStore,
    private val onResult: (NavigationEvent) -> Unit,
) {
    /**
     * Every state sent to onStateChange is a copy of initialState, so only isLoading differs from
     * the state this action was built with.
     */
    suspend operator fun invoke(scope: CoroutineScope, appComponent: AppComponent) {
        val config = appComponent.config
        val app = appComponent.application
        val userService = SubscriptionService(app, config)
        val subscriptionRepository = SubscriptionRepository(userService, config, app)
        val repository = SubscriptionRepositoryAdapter(subscriptionRepository)
        // Non-premium users get null here, so the use case is built without a cache.
        val cache = if (ServiceLocator.isPremiumUser()) {
            ServiceLocator.provideHttpClient(app, config)
        } else {
            null
        }
        val useCase = RedeemVoucherCodeCase(repository, cache)
        val params = RedeemVoucherCodeRequest(voucherCode = voucherCode)
        useCase(params)
            .onStart { onStateChange(initialState.copy(isLoading = true)) }
            .catch { exception ->
                exception.catchHandlePermissionException(store.store, null) {
                    // The lambda given to catchHandlePermissionException builds the error event
                    // from the text parsed out of the exception read as an ApiException.
                    onResult(NavigationEvent.OpenRedeemVoucherError((exception as ApiException).parseErrorText()))
                }
                // Loading is cleared after any failure, whether or not an error event was sent.
                onStateChange(initialState.copy(isLoading = false))
            }
            .collect {
                // Fetch contingents from subscription store
                val subscriptionStore = ServiceLocator.provideCommentStore(
                    appComponent.application,
                    appComponent.config
                )
                // collect suspends until this observed flow completes, so the lines after it wait
                // for that.
                subscriptionStore.observe(false)
                    .catch { it.catchHandlePermissionException(store.store, null) { } }
                    .collect { products ->
                        val contingents = products.sumContingentsByType()
                        store.store.setContingents(contingents)
                    }
                onStateChange(initialState.copy(isLoading = false))
                onResult(NavigationEvent.NavigateToVoucher)
            }
    }
}
