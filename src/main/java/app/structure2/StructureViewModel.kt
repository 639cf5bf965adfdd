/*
 * Holds the state store for one structure screen and starts the load as soon as it is created.
 * Each Failed load state seen on originalFlow is reported through the replaceable onNetworkError
 * callback, which the screen resets on every composition.
 */
package app.structure2

import app.subscription.originalFlow
import androidx.lifecycle.viewModelScope
import app.structure.GenericStructureState
import app.structure.GenericStructureStore
import app.structure.LoadAction
import app.structure.StructureLoadState
import app.subscription.BaseViewModel
import kotlinx.coroutines.launch
import store.BaseStore

class StructureViewModel(
    structureParams: Map<String, Any?>,
    var onNetworkError: (StructureViewModel) -> Unit,
) : BaseViewModel<GenericStructureState, LoadAction, StructureLoadState>() {
    /**
     * The store is given viewModelScope, which is cancelled when the view model is cleared.
     */
    val stateHolder = GenericStructureStore(scope = this.viewModelScope)

    override val store: BaseStore<
        GenericStructureState,
        LoadAction,
        StructureLoadState,
        >
        get() = stateHolder

    init {
        viewModelScope.launch {
            originalFlow.collect { loadState ->
                when (loadState) {
                    is StructureLoadState.Failed -> {
                        // The var is read at call time, so the callback most recently set by the
                        // screen receives the failure.
                        onNetworkError(this@StructureViewModel)
                    }
                    else -> {}
                }
            }
        }
        val structureName = structureParams["name"] as String
        val params = runCatching { structureParams["params"] as Map<String, Any?> }.getOrNull()
        // "pages_subscriptions" gets the subscription-package load action, and every other name
        // loads as a plain structure.
        if (structureParams["name"] == "pages_subscriptions") {
            dispatch(LoadAction.LoadStructureForSubscriptionPackage(structureName, params))
        } else {
            dispatch(LoadAction.LoadStructure(structureName, params))
        }
    }
}
