/*
 * Fetches the structure named in the LoadContent request from the inbox store, using the request's
 * retrieval options. Each emitted Structure is stored as the profile store's profile.
 */
package app.profile

import appcontainer.config
import appcontainer.application
import app.di.ServiceLocator
import appcontainer.AppComponent
import store.BaseStore.Companion.handlePermissionException
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.catch
import structure.Structure

class ContentLoadCoroutine(
    val request: ProfileAction.LoadContent,
    private val store: ProfileStore,
    private val onEvent: (NavigationEvent) -> Unit
) {
    suspend operator fun invoke(params: AppComponent) {
        ServiceLocator.provideInboxStore(params.application, params.config).fetch(request.structureName, request.retrievalOptions)
            .catch {
                // Upstream errors go to handlePermissionException with the session state and a
                // callback that navigates to the profile screen. The collection then ends without
                // touching the profile.
                handlePermissionException(it, store.sessionState, null) {
                    onEvent(NavigationEvent.NavigateToProfile)
                }
            }
            .collect(object : FlowCollector<Structure> {
                override suspend fun emit(value: Structure) {
                    // Every emission overwrites the previous one, so only the last structure
                    // emitted remains.
                    store.profile = value
                }
            })
    }

}
