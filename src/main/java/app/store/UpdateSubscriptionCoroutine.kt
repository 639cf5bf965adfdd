/*
 * Refreshes the current user's subscriptions through the comment store and writes each emitted
 * list into AppStore. It can then open a status dialog for a purchase result. An error in the flow
 * goes through BaseStore.handlePermissionException with a callback that navigates back.
 */
package app.store

import store.BaseStore
import app.di.ServiceLocator
import appcontainer.AppComponent
import com.evtetra.business.content.models.CurrentUserSubscription
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.onStart
import app.account2.PurchaseResult

class UpdateSubscriptionCoroutine(
    private val store: AppStore,
    private val onEvent: ((NavigationEvent) -> Unit)?,
    private val plan: PurchaseResult?,
    private val productId: String
) {
    /**
     * The flow is cast to a list of CurrentUserSubscription so the typed collector can take it.
     * Its catch covers only upstream failures, and the onStart step adds nothing.
     */
    suspend operator fun invoke(session: AppComponent) {
        ServiceLocator.provideCommentStore(
            session.getApplication(),
            session.getConfig()
        )
            .writeCurrentSubscription(false)
            .also { flow ->
                val errorHandled = (flow as Flow<List<CurrentUserSubscription>>)
                    .catch { error -> UpdateSubscriptionErrorHandler(store, onEvent).invoke(error) }
                    .onStart { }
                errorHandled.collect(
                    UpdateSubscriptionCollector(store, onEvent, plan, productId)
                )
            }
    }

    class UpdateSubscriptionErrorHandler(
        val store: AppStore,
        private val onEvent: ((NavigationEvent) -> Unit)?
    ) {
        suspend operator fun invoke(error: Throwable) {
            // The error and a back-navigation callback are handed to the shared permission
            // handler.
            BaseStore.handlePermissionException(error, store.internalStore, null, UpdateSubscriptionErrorCallback(onEvent))
        }

        class UpdateSubscriptionErrorCallback(
            private val onEvent: ((NavigationEvent) -> Unit)?
        ) : () -> Unit {
            override fun invoke() {
                // With a null onEvent the callback does nothing.
                onEvent?.invoke(NavigationEvent.Back)
            }
        }
    }

    class UpdateSubscriptionCollector(
        private val store: AppStore,
        private val onEvent: ((NavigationEvent) -> Unit)?,
        private val plan: PurchaseResult?,
        private val productId: String
    ) : FlowCollector<List<CurrentUserSubscription>> {
        /**
         * The dialog opens after the store holds the fetched subscriptions. It opens only when
         * both onEvent and plan are non-null.
         */
        override suspend fun emit(value: List<CurrentUserSubscription>) {
            store.updateUserSubscription(value)

            // This check runs on every emission, so a flow that emits twice opens the dialog
            // twice, each time with the same plan and productId.
            if (onEvent != null && plan != null) {
                onEvent(NavigationEvent.OpenStatusSubscriptionDialog(plan, productId))
            }
        }
    }
}
