/*
 * Fetches account content for a named structure and writes it onto the account store. invoke gets
 * the inbox store from the service locator and fetches with the structure name and retrieval
 * options from the load parameters. Upstream errors go to LoadContentErrorHandler, and each
 * emitted value goes to AccountStateCollector, which stores it as paymentInfo.
 */
package app.account2

import app.di.ServiceLocator
import appcontainer.AppComponent
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.catch
import structure.Structure

class LoadContentBlock(
    private val loadParams: SubscriptionAction.FetchMyAccountData,
    private val store: MyAccountStore,
    private val onEvent: (SubscriptionNavigation) -> Unit
) {
    suspend operator fun invoke(scope: CoroutineScope, storeState: AppComponent) {
        val config = storeState.getConfig()
        ServiceLocator.appComponent
        ServiceLocator.provideInboxStore(storeState.getApplication(), config)
            .fetch(
                structureName = loadParams.structureName,
                params = loadParams.retrievalOptions
            ).catch(LoadContentErrorHandler(store, onEvent)::invoke)
            .collect(AccountStateCollector(store))
    }

    class LoadContentErrorHandler(
        private val store: MyAccountStore,
        private val onEvent: (SubscriptionNavigation) -> Unit
    ) {
        /**
         * Nothing is emitted after an error, so collection simply ends. A permission failure
         * navigates Back and an authorization failure closes the dialog.
         */
        suspend operator fun invoke(flow: FlowCollector<Structure?>, error: Throwable) {
            handlePermissionException(
                throwable = error,
                state = store.sessionState,
                navigatePermission = { onEvent(SubscriptionNavigation.Back) },
                navigateAuthorization = { onEvent(SubscriptionNavigation.CloseDialog) }
            )
        }
    }

    class AccountStateCollector(private val store: MyAccountStore) : FlowCollector<Structure?> {
        override suspend fun emit(value: Structure?) {
            // A null emission is stored as is, so it overwrites any earlier paymentInfo.
            store.paymentInfo = value
        }
    }
}
