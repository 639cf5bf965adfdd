/*
 * Turns help intents into state updates and navigation effects. A load intent is handed to
 * loadContentCoroutine, which publishes through the publishers passed here. Opening static content
 * only emits an effect.
 */
package help

import store.StatePublisher
import store.EffectPublisher
import app.connector.runWithDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import store.BaseStore

class HelpStore(
    scope: CoroutineScope
) : BaseStore<HelpState, HelpIntent, HelpNavigationEvent>(scope, HelpState()) {

    override suspend fun reduce(
        state: HelpState,
        intent: HelpIntent,
        statePublisher: StatePublisher<HelpState>,
        effectPublisher: EffectPublisher<HelpNavigationEvent>
    ) {
        // The state at dispatch time is passed on as the base for every state the load publishes.
        when (intent) {
            is HelpIntent.LoadContent -> runWithDispatcher(Dispatchers.IO) { component ->
                component.loadContentCoroutine(
                    intent = intent,
                    store = this@HelpStore,
                    onNavigate = effectPublisher,
                    onStateChange = statePublisher,
                    initialState = state
                )
            }

            is HelpIntent.OpenStaticContent -> {
                // No state change happens, and the path is forwarded unchanged.
                effectPublisher(HelpNavigationEvent.NavigateToStaticContent(intent.path))
            }
        }
    }
}
