/*
 * Loads a structure through the inbox store's fetch flow and reports each resulting state through
 * callbacks. Every reported state is a copy of the state captured at construction, so the loading
 * flag goes true on start and false on success or error.
 */
package app.structure

import appcontainer.config
import appcontainer.application
import app.di.ServiceLocator
import appcontainer.AppComponent
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.onStart
import store.BaseStore

class LoadStructureCoroutine internal constructor(
    private val structureParams: LoadAction.LoadStructure,
    private val onSuccess: (GenericStructureState) -> Unit,
    private val currentState: GenericStructureState,
    private val loader: BaseStore<*, *, *>,
    private val onFailure: (StructureLoadState) -> Unit,
) {
    suspend operator fun invoke(scope: CoroutineScope, request: AppComponent) {
        val inboxContext = ServiceLocator.provideInboxStore(request.application, request.config)
        inboxContext.fetch(structureParams.structure, structureParams.params)
            .onStart {
                onSuccess(
                    currentState.copy(
                        isLoading = true,
                    )
                )

            }
            .catch { e ->
                BaseStore.handlePermissionException(
                    e,
                    loader.sessionState,
                    null,
                ) {

                }
                // On error, the failure callback fires first, and then the loading flag is cleared
                // through onSuccess.
                this@LoadStructureCoroutine.onFailure(StructureLoadState.Failed)
                onSuccess(
                    currentState.copy(
                        isLoading = false
                    )
                )
            }.collect {
                val ef =
                    try {
                        // A missing key or null params gives null, whose cast throws, so the code
                        // falls back to an empty map.
                        structureParams.params?.get("extraData") as Map<String, Any>
                    } catch (e: Throwable) {
                        mapOf()
                    }
                onSuccess(
                    currentState.copy(
                        isLoading = false,
                        structure = it,
                        extraData = ef
                    ))
            }
    }
}
