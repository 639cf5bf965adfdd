/*
 * Refreshes the article's payment options when the button state is invalidated. When signed out,
 * it publishes a state whose articlePaymentOption is null. When signed in, it reads a device id
 * from the subscription scope and fetches payment options for the article's id and content type.
 * Each emitted PaymentOptions is merged into the captured state through onState, and a fetch error
 * is printed and turned into a Dismiss event.
 */
package app.articledetails

import appcontainer.config
import appcontainer.application
import app.content.FetchArticlePaymentOptions
import app.di.ServiceLocator
import appcontainer.AppComponent
import com.evtetra.business.content.models.PaymentOptions
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.catch

class InvalidateButtonStateContinuation(
    private val action: ArticleCommand.InvalidateButtonState,
    private val onState: (ArticleDetailsState) -> Unit,
    private val state: ArticleDetailsState,
    private val store: ArticleDetailsStore,
    private val onEffect: (ArticleEvent) -> Unit,
) {
    private class PaymentOptionsCollector(
        private val state: ArticleDetailsState,
        private val onState: (ArticleDetailsState) -> Unit
    ) : FlowCollector<PaymentOptions> {
        /**
         * Every emission is merged into the state captured at construction rather than the latest
         * published one, so successive emissions are not combined with each other.
         */
        override suspend fun emit(data: PaymentOptions) {
            return onState(
                state.copy(
                    articlePaymentOption = state.articlePaymentOption?.copy(
                        dataItem = data.dataItem,
                        purchaseOptions = data.purchaseOptions,
                        consumeOptions = data.consumeOptions,
                        unavailableOptions = data.unavailableOptions
                    ) ?: PaymentOptions(
                        dataItem = data.dataItem,
                        purchaseOptions = data.purchaseOptions,
                        consumeOptions = data.consumeOptions,
                        unavailableOptions = data.unavailableOptions
                    )
                )
            )
        }
    }

    suspend operator fun invoke(component: AppComponent) {
        // When signed out, the payment options are cleared and no payment options are fetched.
        if (!action.isAuthenticated) {
            return onState(
                state.copy(
                    articlePaymentOption = null,
                )
            )
        }
        val subscriptionScopeState = store.getSubscriptionScope()

        // A missing device id falls back to 0L, which is then sent as the string "0".
        val deviceId = subscriptionScopeState.fetchDeviceId() ?: 0L
        // The let receiver is not used inside the block; the scheduler is built from the component
        // passed to invoke.
        ServiceLocator.appComponent.let {
            FetchArticlePaymentOptions(ServiceLocator.provideScheduler(
                context = component.application, driver = component.getSession(), project = component.config))
                .invoke(
                    articleId = state.articleDetails.id,
                    contentType = state.articleDetails.contentType.value,
                    deviceId = "$deviceId",
                    disablePlans = null,
                )
                .catch { error ->
                    println(error.message + "error -> ")
                    // catch only sees upstream errors; after it runs the flow completes without
                    // emitting, so no state update follows a failed fetch.
                    onEffect(ArticleEvent.Dismiss)
                }
                .collect(PaymentOptionsCollector(state, onState))
        }

    }
}
