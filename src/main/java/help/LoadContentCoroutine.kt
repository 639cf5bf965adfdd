/*
 * Fetches the named structure from a store that the service locator provides, and streams each
 * result into help state through StateCollector. On a fetch error it runs the store's permission
 * handling and emits Dismiss.
 */
package help

import app.di.ServiceLocator
import appcontainer.AppComponent
import kotlinx.coroutines.flow.catch

suspend fun AppComponent.loadContentCoroutine(
    intent: HelpIntent.LoadContent,
    store: HelpStore,
    onNavigate: (HelpNavigationEvent) -> Unit,
    onStateChange: (HelpState) -> Unit,
    initialState: HelpState
) {
    val projectInfo = getConfig()
    
    val featureStore = ServiceLocator.provideInboxStore(this.getApplication(), projectInfo)

    val fetchStoreSharedFlow = featureStore.fetch(intent.structureName, intent.retrievalOptions)

    // catch only sees errors from the fetch flow, not ones thrown while collecting.
    fetchStoreSharedFlow.catch { throwable ->
        val currentState = store.getState()
        val exception = null
        store.handlePermissionException(throwable, currentState, exception, NoOpCallback)
        onNavigate(HelpNavigationEvent.Dismiss)
    }.collect(StateCollector(onStateChange, initialState))
}
