/*
 * Buys a dynamic payment option once and reports the outcome through the store's events. invoke
 * builds a UserPurchaseService and wraps it in a repository adapter with a field mapper bound to
 * the option and a subscription list mapper. It then runs the purchase case with the option's
 * identifier, its url and the "oneTimePayment" tag. Non-null results reach
 * SubscriptionPurchaseCollector and failures reach SubscriptionErrorHandler. Both call onSuccess
 * first, so the caller's callback runs for each result and on a failure alike.
 */
package normero

import appcontainer.projectDetails
import appcontainer.application
import app.account2.PurchaseResult
import app.auth.models.DynamicOptions
import app.connector.parsePaymentRequiredId
import app.di.ServiceLocator
import app.login.DynamicField
import app.purchase.repository.DefaultUserPurchaseRepo as FetchOfferAdapter
import feature.mapper.ContentMapper as DynamicFieldMapper
import app.purchase2.OneTimePurchaseCase as PaymentOptionPurchaseCase
import data.mapping.list.SubscriptionListMapper
import appcontainer.AppComponent
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.filterNotNull
import network.auth.ProjectNetworkConfig
import network.ApiException
import app.network.UserPurchaseService

// NormeRoStore.oneTimePurchase - suspend block for a payment option
internal class OneTimeSubscriptionPaymentFlow(
    private val store: NormeRoStore,
    private val option: DynamicOptions,
    private val onSuccess: () -> Unit
) {
    suspend operator fun invoke(scope: CoroutineScope, component: AppComponent) {
        val projectDetails = component.projectDetails
        val application = component.application
        val userPurchaseService = UserPurchaseService(
            ProjectNetworkConfig(application, projectDetails),
            projectDetails
        )
        val repositoryAdapter = FetchOfferAdapter(
            userPurchaseService,
            DynamicFieldMapper(option),
            SubscriptionListMapper()
        )
        // An authenticator is passed only for premium users; everyone else runs the case with
        // null.
        val authenticator = if (ServiceLocator.isPremiumUser()) {
            ServiceLocator.provideAuthenticator(application, projectDetails)
        } else {
            null
        }
        val useCase = PaymentOptionPurchaseCase(repositoryAdapter, authenticator)
        // filterNotNull drops null results before collection, and catch, being upstream of
        // collect, handles only errors from the case and the filter, not from the collector.
        useCase.run(option.identifier, option.url, "oneTimePayment").filterNotNull()
            .catch { error -> SubscriptionErrorHandler(store, option, onSuccess)(error) }
            .collect(SubscriptionPurchaseCollector(store, onSuccess))
    }
    
    // Error handler of the payment option purchase flow
    internal class SubscriptionErrorHandler(
        private val store: NormeRoStore,
        private val option: DynamicOptions,
        private val onSuccess: () -> Unit
    ) {
        suspend operator fun invoke(error: Throwable) {
            onSuccess()
            // errorData names the action and carries the whole option, so the network error screen
            // knows what failed.
            val errorData = hashMapOf<String, Any>(
                "actionName" to "subOneTimePurchase",
                "paymentOption" to option
            )
            
            if (error is ApiException) {
                when (error.response.status.value) {
                    // HTTP 428 Precondition Required opens the status dialog with a message parsed
                    // from the error body; if any step of that parse yields null, the message is
                    // null. removePurchase stays false here, as it does on success.
                    428 -> {
                        store.events.tryEmit(
                            NormeRoAction.OpenStatusSubscriptionDialog(
                                purchaseResult = PurchaseResult.PreconditionRequired,
                                message = error.parsePaymentRequiredId()?.data?.details?.i18Message,
                                removePurchase = false
                            )
                        )
                    }
                    else -> {
                        // Every other API status leads to the network error screen with errorData.
                        store.events.tryEmit(NormeRoAction.NavigateToNetworkError(errorData))
                    }
                }
            } else {
                // Non-API errors are left to the store, with SubscriptionFailureAction as
                // onFinally sending the same network error action.
                store.handleError(
                    throwable = error,
                    state = store.sessionStore,
                    onFinally = SubscriptionFailureAction(store, errorData)
                )
            }
        }
    }
    
    // Collector of the payment option purchase results
    internal class SubscriptionPurchaseCollector(
        private val store: NormeRoStore,
        private val onSuccess: () -> Unit
    ) : FlowCollector<DynamicField> {
        override suspend fun emit(response: DynamicField) {
            onSuccess()
            // Only status 200 opens the success dialog; any other status emits nothing beyond the
            // onSuccess call above.
            if (response.status == 200) {
                store.events.tryEmit(
                    NormeRoAction.OpenStatusSubscriptionDialog(
                        purchaseResult = PurchaseResult.SuccessPurchase,
                        removePurchase = false
                    )
                )
            }
        }
    }
    
    // Sends the network error action when the purchase fails
    internal class SubscriptionFailureAction(
        private val store: NormeRoStore,
        private val errorData: HashMap<String, Any>
    ) : () -> Unit {
        override fun invoke() {
            store.events.tryEmit(NormeRoAction.NavigateToNetworkError(errorData))
        }
    }
}
