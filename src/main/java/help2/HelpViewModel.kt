/*
 * Connects the help screen to HelpStore, which holds state and handles intents. On creation it
 * starts collecting the store's navigation events, so that network errors reach onNetworkError. It
 * then requests the content for the given structure id.
 */
package help2

import androidx.lifecycle.viewModelScope
import app.subscription.BaseViewModel
import app.subscription.originalFlow
import help.HelpIntent
import help.HelpNavigationEvent
import help.HelpState
import help.HelpStore
import kotlinx.coroutines.launch
import store.BaseStore

class HelpViewModel(structure: String, var onNetworkError: (HelpViewModel)->Unit) :
    BaseViewModel<HelpState, HelpIntent, HelpNavigationEvent>() {
    /**
     * The store shares viewModelScope, so its work is cancelled when the view model is cleared.
     */
    private val stateHolder = HelpStore(viewModelScope)

    override val store: BaseStore<HelpState, HelpIntent, HelpNavigationEvent>
        get() = stateHolder
    init {
        // The collector is started before LoadContent is dispatched. Its lambda reads
        // onNetworkError each time it is called, so a callback reassigned by the screen takes
        // effect.
        viewModelScope.launch {
            originalFlow.collect(NetworkErrorCollector({ onNetworkError(it) }, this@HelpViewModel))
        }
        dispatch(HelpIntent.LoadContent(structure))
    }
}
