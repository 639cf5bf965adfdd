/*
 * A view model that owns a StaticContentStore running on viewModelScope. At creation it starts
 * collecting originalFlow with an ErrorCollector, then dispatches a Load intent for the given
 * structure. Errors reach whichever onNetworkError callback is set at that moment. uiState exposes
 * the base class state to the screen.
 */
package app.about.ui

import androidx.lifecycle.viewModelScope
import app.subscription.BaseViewModel
import app.subscription.originalFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import store.StaticContentEffect
import store.StaticContentIntent
import store.StaticContentState
import store.StaticContentStore

class StaticContentViewModel(
    structure: String,
    var onNetworkError: (StaticContentViewModel) -> Unit,
) : BaseViewModel<StaticContentState, StaticContentIntent, StaticContentEffect>() {
    override val store = StaticContentStore(viewModelScope)

    init {
        // Collection runs in viewModelScope, so it ends when the view model is cleared.
        viewModelScope.launch {
            originalFlow.collect(
                ErrorCollector(
                    this@StaticContentViewModel,
                ),
            )
        }

        dispatch(StaticContentIntent.Load(structure))
    }

    /** The screen's state, as StaticContentScreen collects it. */
    val uiState: StateFlow<StaticContentState> get() = state
}
