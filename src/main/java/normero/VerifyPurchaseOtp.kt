/*
 * Verifies a one-time purchase PIN with the subscription backend and reports the result to the
 * store as dispatched actions. invoke builds the service stack from the component's config, then
 * runs the verification case as a flow. Each value the flow emits opens the success dialog.
 * Failures are caught before collection and become either a precondition dialog or an OTP error
 * action. The store is read for its current state during error handling and written only through
 * its event dispatcher.
 */
package normero

import unnamed.ConnectorChecks as AppDependencies
import subscription.cases.VerifyOneTimePurchasePinCase
import com.evtetra.app.MainApplication
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.catch
import appcontainer.AppComponent
import subscription.remote.models.OneTimePurchase
import subscription.remote.models.VerifyOneTimePurchasePinRequest
import app.subscription2.SubscriptionRepositoryAdapter
import app.di.ServiceLocator
import network.ApiException
import network.auth.ProjectNetworkConfig
import app.network.SubscriptionService
import app.account2.PurchaseResult
import app.connector.parsePaymentRequiredId

/**
 * transactionId is sent as the request's article id, while the payment transaction UUID and
 * purchase token both come from purchaseDetails.
 */
class VerifyPurchaseOtp(
    private val otpCode: String,
    private val purchaseDetails: OneTimePurchase,
    private val transactionId: String,
    private val store: NormeRoStore,
) : StoreEffect() {
    override suspend fun invoke(scope: CoroutineScope, params: AppComponent) {
        val projectDetails = params.getConfig()
        // The resulting application is shared by the network config, the service and the optional
        // HTTP client below.
        val application: MainApplication = AppDependencies.requireApplication(
            params,
            projectDetails,
            "projectDetails",
            "persistence",
        )
        // A fresh service and repository are built on every invoke, so nothing is cached between
        // verifications.
        val subscriptionRepository = SubscriptionRepositoryAdapter(
            SubscriptionService(
                ProjectNetworkConfig(application, projectDetails),
                projectDetails,
                application,
            )
        )

        // The case is constructed and invoked at once, but the returned flow does nothing until
        // collect runs at the end.
        VerifyOneTimePurchasePinCase(
            subscriptionRepository,
            if (ServiceLocator.isPremiumUser()) {
                // Only premium users get an HTTP client, and every other user passes null to the
                // case.
                ServiceLocator.provideHttpClient(application, projectDetails)
            } else {
                null
            },
        )(
            requestToken = VerifyOneTimePurchasePinRequest(
                pin = otpCode,
                paymentTransactionUuid = purchaseDetails.paymentTransactionUuid,
                articleId = transactionId,
                purchaseToken = purchaseDetails.purchaseToken,
            ),
        ).catch { e ->
            // A 428 (Precondition Required: the payment is yet to be made) shows its message as the
            // payment option's purchase does; other API errors mark the code as invalid; anything
            // else goes through the store's error handling
            if (e is ApiException && e.response.status.value == 428) {
                store.events.dispatch(
                    NormeRoAction.OpenStatusSubscriptionDialog(
                        purchaseResult = PurchaseResult.PreconditionRequired,
                        message = e.parsePaymentRequiredId()?.data?.details?.i18Message,
                        removePurchase = false
                    )
                )
            } else if (e is ApiException) {
                store.events.dispatch(
                    NormeRoAction.VerifyPurchaseOtpError(
                        paymentTransactionUuid = purchaseDetails.paymentTransactionUuid,
                        purchaseToken = purchaseDetails.purchaseToken,
                        invalidOtp = true,
                    )
                )
            } else {
                // handleError receives the current store state, and the error action is dispatched
                // from onFinally with invalidOtp false, so the code is not reported as rejected.
                store.handleError(
                    throwable = e,
                    state = store.state,
                    onFinally = {
                        store.events.dispatch(
                            NormeRoAction.VerifyPurchaseOtpError(
                                paymentTransactionUuid = purchaseDetails.paymentTransactionUuid,
                                purchaseToken = purchaseDetails.purchaseToken,
                                invalidOtp = false,
                            )
                        )
                    }
                )
            }
        }.collect {
         // This runs once for each emitted value and ignores its content. Because catch consumes
         // upstream failures, collect finishes without throwing.
         store.events.dispatch(
             NormeRoAction.OpenStatusSubscriptionDialog(PurchaseResult.SuccessPurchase)
         )
        }
    }
}
