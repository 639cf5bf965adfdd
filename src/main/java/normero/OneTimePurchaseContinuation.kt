/*
 * Starts a one-time purchase of one article and turns its outcome into events on the store. invoke
 * builds a SubscriptionService from the component's project details and application, wraps it in a
 * OneTimePurchaseCase, runs that case for articleId, and hands each result to
 * OneTimePurchaseCollector and any upstream failure to OneTimePurchaseErrorHandler. The nested
 * classes share only the store, whose events flow receives the dialog and navigation actions. For
 * failures that are not API errors, store.handleError gets TrackPurchaseFailureAction as its
 * onFinally step.
 */
package normero

import appcontainer.projectDetails
import appcontainer.application
import app.account2.PurchaseResult
import app.di.ServiceLocator
import subscription.cases.OneTimePurchaseCase
import app.subscription2.SubscriptionRepositoryAdapter
import appcontainer.AppComponent
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.catch
import network.auth.ProjectNetworkConfig
import network.ApiException
import app.network.SubscriptionService
import subscription.remote.models.OneTimePurchase

// NormeRoStore.oneTimePurchase - suspend block
internal class OneTimePurchaseContinuation(
    private val store: NormeRoStore,
    private val articleId: String,
    private val articleName: String
) {
    suspend operator fun invoke(scope: CoroutineScope, component: AppComponent) {
        val projectDetails = component.projectDetails
        val application = component.application
        val subscriptionService = SubscriptionService(
            ProjectNetworkConfig(application, projectDetails),
            projectDetails,
            application
        )
        // An authenticator is passed only for premium users; everyone else runs the case with
        // null.
        val useCase = OneTimePurchaseCase(
            SubscriptionRepositoryAdapter(subscriptionService),
            if (ServiceLocator.isPremiumUser()) ServiceLocator.provideAuthenticator(application, projectDetails) else null
        )
        // catch sits before collect, so it handles failures from the case's flow but not ones
        // thrown inside OneTimePurchaseCollector.emit; after a caught error the flow ends without
        // further results.
        useCase.run(articleId)
            .catch { error -> OneTimePurchaseErrorHandler(store, articleId, articleName)(error) }
            .collect(OneTimePurchaseCollector(store))
    }
    
    // Error handler of the one-time purchase flow
    internal class OneTimePurchaseErrorHandler(
        private val store: NormeRoStore,
        private val articleId: String,
        private val articleName: String
    ) {
        suspend operator fun invoke(error: Throwable) {
            // The same map reaches both failure actions, so the network error screen learns which
            // action, article id and article name failed.
            val errorData = hashMapOf<String, Any>(
                "actionName" to "oneTimePurchase",
                "articleId" to articleId,
                "articleName" to articleName
            )
            
            // HTTP 409 Conflict is read as the user already being subscribed and is shown as a
            // generic error dialog rather than as a network error.
            if (error is ApiException && error.response.status.value == 409) {
                store.events.tryEmit(
                    NormeRoAction.OpenStatusSubscriptionDialog(
                        purchaseResult = PurchaseResult.GenericERROR,
                        message = "USER_ALREADY_SUBSCRIBED"
                    )
                )
            } else {
                // Any other API status goes straight to the network error screen; non-API errors
                // go to store.handleError with the session store, and TrackPurchaseFailureAction
                // as onFinally carries the same errorData.
                if (error is ApiException) {
                    store.events.tryEmit(NormeRoAction.NavigateToNetworkError(errorData))
                } else {
                    store.handleError(
                        throwable = error,
                        state = store.sessionStore,
                        onFinally = TrackPurchaseFailureAction(store, errorData)
                    )
                }
            }
        }
    }
    
    // Collector of the one-time purchase results
    internal class OneTimePurchaseCollector(
        private val store: NormeRoStore
    ) : FlowCollector<OneTimePurchase> {
        override suspend fun emit(purchase: OneTimePurchase) {
            // A purchase that needs no PIN check is reported as a success at once; otherwise the
            // OTP dialog gets the whole purchase so it can be verified.
            if (purchase.skipPinVerification) {
                store.events.tryEmit(
                    NormeRoAction.OpenStatusSubscriptionDialog(
                        purchaseResult = PurchaseResult.SuccessPurchase
                    )
                )
            } else {
                store.events.tryEmit(NormeRoAction.OpenVerifyPurchaseOtpDialog(oneTimePurchase = purchase))
            }
        }
    }
    
    // Sends the network error action when the purchase fails
    internal class TrackPurchaseFailureAction(
        private val store: NormeRoStore,
        private val errorData: HashMap<String, Any>
    ) : () -> Unit {
        override fun invoke() {
            store.events.tryEmit(NormeRoAction.NavigateToNetworkError(errorData))
        }
    }
}
