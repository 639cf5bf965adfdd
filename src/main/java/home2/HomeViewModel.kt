/*
 * Owns a HomeStore bound to viewModelScope and dispatches a load of the given structure on
 * creation. It forwards each NetworkError effect to onNetworkError and ignores other effects.
 */
package home2

import androidx.lifecycle.viewModelScope
import app.subscription.BaseViewModel
import store.BaseStore
import home.HomeAction
import home.HomeEffect
import home.HomeState
import home.HomeStore
import kotlinx.coroutines.launch

class HomeViewModel(
    structure: String,
    var onNetworkError: (HomeViewModel) -> Unit,
) : BaseViewModel<HomeState, HomeAction, HomeEffect>() {

    override val store: BaseStore<HomeState, HomeAction, HomeEffect> = HomeStore(viewModelScope)

    init {
        viewModelScope.launch {
            effectsFlow.collect { effect ->
                if (effect is HomeEffect.NetworkError) {
                    // Reads the var at each effect, so a callback reassigned by the screen takes
                    // effect.
                    onNetworkError(this@HomeViewModel)
                }
            }
        }
        this.dispatch(HomeAction.LoadAction(structure))
    }
}
