/*
 * Carries out one partner-option update for MyAccountStore. invoke builds the network config and
 * the subscription service, and also a device-control repository when device control is enabled.
 * It wraps these in UpdatePartnerOptionsCase and runs that with the action's selected options and
 * subscription ID. Each successful emission asks the store for RestorePurchases. A failure goes to
 * handlePermissionException with back and no-internet handlers, after which loading is cleared.
 */
package app.account2

import appcontainer.projectDetails
import appcontainer.application
import app.cache.DefaultDeviceControlRepository
import app.di.ServiceLocator
import app.subscription2.SubscriptionRepositoryAdapter
import appcontainer.AppComponent
import com.evtetra.app.MainApplication
import app.network.SubscriptionService
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.launch
import network.auth.ProjectNetworkConfig
import subscription.cases.UpdatePartnerOptionsCase
import app.download.wallet.handlePermissionException

/**
 * Holds the action, the store's state snapshot and its publishers for a single run; the store
 * creates a new instance for each UpdateSubscriptionPartnerOptions action.
 */
class UpdatePartnerOptionsContinuation(
    private val action: SubscriptionAction.UpdateSubscriptionPartnerOptions,
    private val store: MyAccountStore,
    private val onState: (MyAccountState) -> Unit,
    private val state: MyAccountState,
    private val onEvent: (SubscriptionNavigation) -> Unit
) {

    suspend fun invoke(scope: CoroutineScope, appComponent: AppComponent) {

        val projectDetails = appComponent.projectDetails
        val application: MainApplication = appComponent.application
        val networkConfig = ProjectNetworkConfig(application, projectDetails)
        val subscriptionService = SubscriptionService(networkConfig, projectDetails, application)
        // Null when device control is disabled, and the case then receives null in its place.
        val deviceControlRepository: DefaultDeviceControlRepository? =
            if (ServiceLocator.isDeviceControlEnabled()) {
                ServiceLocator.provideDeviceControlRepository(application, projectDetails)
            } else null
        val repository = UpdatePartnerOptionsCase(SubscriptionRepositoryAdapter(subscriptionService), deviceControlRepository)
        repository(action.selectedOptions, action.subscriptionID)
            .catch { e ->
                val defaultResponse = store.getSubscriptionScope()
                val onNoBackHandler: () -> Unit = { onEvent(SubscriptionNavigation.Back) }
                // The handler is a plain function, so the dialog is shown from a new coroutine on
                // the store's scope12. Retry sends RestorePurchases, and the back handler
                // publishes Back.
                val onNoInternetHandler: () -> Unit = {
                    store.scope12.launch {
                        val onRetry: () -> Unit = { store.sendIntent(SubscriptionAction.RestorePurchases) }
                        ErrorDialogManager.showNoInternetErrorDialog(defaultResponse, onRetry, onNoBackHandler)
                    }
                }
                e.handlePermissionException(defaultResponse, onNoBackHandler, onNoInternetHandler)
                // Built from the snapshot the store passed in, which predates the loading flag
                // raised in updateUserSubscriptionPartnerOptions.
                onState(state.copy(isLoading = false))
            }
            .collect {
                // The success path leaves loading alone; the follow-up RestorePurchases action
                // runs the store's subscription fetch.
                store.sendIntent(SubscriptionAction.RestorePurchases)
            }
    }

}
