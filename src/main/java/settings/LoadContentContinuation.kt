/*
 * Fetches the structure named by a LoadContent action with its retrieval options and stores each
 * emitted structure on the store. Failures go to the permission handler, which is given callbacks
 * to resend the same action or to emit Dismissed.
 */
package settings

import appcontainer.config
import appcontainer.application
import app.di.ServiceLocator
import appcontainer.AppComponent
import store.BaseStore.Companion.handlePermissionException
import kotlinx.coroutines.flow.catch

class LoadContentContinuation(
    private val action:SettingsAction.LoadContent,
    private val store: SettingsStore,
    private val onEffect: (SettingsEffect) -> Unit
) {
    suspend fun invoke(appComponent: AppComponent){

        val config = appComponent.config
        ServiceLocator.provideStructureFetcher(appComponent.application, config)
            .fetch(action.structureName, action.retrievalOptions)
            .catch{ error ->
                handlePermissionException(
                    error,
                    store.internalStore,
                    {
                        // Re-sends the unchanged action, with the same name and options, as the
                        // retry callback.
                        store.sendIntent(action)
                    },
                    {
                        onEffect(SettingsEffect.Dismissed)
                    }
                )
            }
            .collect { structure ->
                store.structure = structure
            }
    }
}
