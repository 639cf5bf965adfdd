/*
 * Base for view models that keep no logic of their own: each read of state or effectsFlow, and
 * each dispatch, goes straight to the subclass's store.
 */
package app.subscription

import androidx.lifecycle.ViewModel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.StateFlow
import store.BaseStore

abstract class BaseViewModel<State, Intent : Any, Effect : Any> : ViewModel() {

    abstract val store: BaseStore<State, Intent, Effect>

    val state: StateFlow<State>
        get() = store.observeState()

    fun dispatch(intent: Intent) {
        store.sendIntent(intent)
    }

    val effectsFlow: Flow<Effect>
        get() = store.observeEffects()
}
