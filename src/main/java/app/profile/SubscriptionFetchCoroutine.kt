/*
 * Loads subscriptions through the comment store's fetch, reports a loading state when collection
 * starts, and sets the profile store's busy flag from whether any subscription is active.
 */
package app.profile

import appcontainer.config
import appcontainer.application
import app.di.ServiceLocator
import store.BaseStore.Companion.handlePermissionException
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.onStart
import subscription.cases.fetch

class SubscriptionFetchCoroutine(
    private val state: ProfileState,
    private val store: ProfileStore,
    private val onUpdate: (ProfileState) -> Unit,
    private val onEvent: (NavigationEvent) -> Unit
) {
    suspend operator fun invoke(params: appcontainer.AppComponent) {
        ServiceLocator.provideCommentStore(params.application, params.config)
            .fetch(false)
            .onStart { onUpdate(state.copy(isLoading = true)) }
            .catch {
                handlePermissionException(it, store.sessionState, null) {
                    onEvent(NavigationEvent.NavigateToProfile)
                }
                // Only this failure path resets isLoading. On success, busy is set instead:
                // [inactive, active] gives true, and an empty list gives false.
                onUpdate(state.copy(isLoading = false))
            }
            .collect { subscriptions ->
                store.busy = subscriptions.firstOrNull { it.isActive }?.isActive ?: false
            }
    }
}
