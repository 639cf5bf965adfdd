/*
 * Asks the session manager, built from the component's application, session and config, about the
 * current session state's device-limitation setting, and sends the navigation event for the
 * languages screen on each true emission. False values are ignored.
 */
package app.profile

import appcontainer.session
import appcontainer.config
import appcontainer.application
import app.di.ServiceLocator
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.filterNotNull

class CleanUpCoroutine(
    private val store: ProfileStore,
    private val onEvent: (NavigationEvent) -> Unit) {
    suspend operator fun invoke(params: appcontainer.AppComponent) {
        ServiceLocator.provideSessionManager(
            params.application,
            params.session,
            params.config
        )
            .invoke(
                store.sessionState.state.value.configFeatures.deviceLimitation
            )
            .catch { e -> e.printStackTrace() }
            .filterNotNull()
            .collect(object : FlowCollector<Boolean> {
                override suspend fun emit(value: Boolean) {
                    // Nulls are removed earlier by filterNotNull. An upstream error is only
                    // printed, after which the flow completes without navigating.
                    if(value) {
                        onEvent(NavigationEvent.NavigateToLanguages)
                    }
                }
            })
    }

}
