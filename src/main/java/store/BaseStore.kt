/*
 * Runs a generic unidirectional store. Callers send intents, which are buffered in a shared flow
 * and collected one at a time in the store's scope. Each intent goes with the current state to the
 * subclass's reduce, which publishes new state and one-shot effects through the callbacks it
 * receives. Observers read state from a StateFlow and receive effects through a hot flow, and
 * several accessors expose the session store that ServiceLocator provides for this scope. The
 * companion handles a DeviceFailure by running the session manager and then a recovery callback.
 */
package store

import app.connector.runWithDispatcher
import app.device.DeviceFailure
import app.di.ServiceLocator
import app.flow.CommonStateFlow
import app.state.InternalStore
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

abstract class BaseStore<State, Intent : Any, Effect : Any> constructor(private val scope: CoroutineScope, initialState: State) {
    val state: MutableStateFlow<State> = MutableStateFlow(initialState)
    /**
     * Effects are not replayed and keep one buffered slot, dropping the oldest. A slow observer
     * therefore sees only the latest pending effect, and effects sent with no observer are lost.
     */
    val effects: MutableSharedFlow<Effect> = MutableSharedFlow(
        replay = 0,
        extraBufferCapacity = 1,
        BufferOverflow.DROP_OLDEST
    )
    /**
     * Up to 100 intents can wait. Beyond that, tryEmit returns false and sendIntent does not
     * report it.
     */
    val intents: MutableSharedFlow<Intent> = MutableSharedFlow(
        replay = 0,
        extraBufferCapacity = 100
    )

    /**
     * State is read when each intent is collected, so an intent sees whatever the previous reduce
     * published.
     */
    private val intentCollector: suspend (Intent) -> Unit = { intent ->
        println("KMM-${this@BaseStore}: collecting intent -> $intent")
        val currentState = state.value
        reduce(currentState, intent, ::publishState, ::publishEffect)
        println("KMM-${this@BaseStore}: finished collecting intent -> $intent")
    }

    init {
        // Intents are handled one after another for the lifetime of the scope.
        scope.launch {
            intents.collect { intentCollector(it) }
        }
    }

    fun observeState() = CommonStateFlow(state)

    fun observeEffects(): Flow<Effect> = effects.asSharedFlow()

    /** The name the stores' own steps use for [sendIntent]. */
    fun dispatch(intent: Intent) = sendIntent(intent)

    fun sendIntent(intent: Intent) {
        intents.tryEmit(intent)
    }

    private fun publishEffect(effect: Effect) {
        effects.tryEmit(effect)
    }

    private fun publishState(newState: State) {
        state.value = newState
    }

    abstract suspend fun reduce(state: State, intent: Intent, statePublisher: (State) -> Unit, effectPublisher: (Effect) -> Unit)

    fun getSubscriptionScope(): InternalStore {
        return ServiceLocator.provideSessionState(appScope = this.scope)
    }

    // The session store under the other names the stores' jobs read it by
    @get:JvmName("subscriptionScope")
    val subscriptionScope: InternalStore get() = getSubscriptionScope()

    val sessionState: InternalStore get() = getSubscriptionScope()

    @JvmName("sessionStore")
    fun getState(): InternalStore = getSubscriptionScope()

    /** [Companion.handlePermissionException], for jobs that reach it through their store. */
    suspend fun handlePermissionException(
        throwable: Throwable,
        state: InternalStore,
        onRecovered: (() -> Unit)?,
        onError: () -> Unit
    ) = Companion.handlePermissionException(throwable, state, onRecovered, onError)

    companion object {
        suspend fun handlePermissionException(
            error: Throwable,
            store: InternalStore,
            onRecovered: (() -> Unit)?,
            onFailure: () -> Unit
        ) {
            runWithDispatcher(Dispatchers.Default) { it ->
                if (error is DeviceFailure) {
                    val componentGroup = ServiceLocator.provideSessionManager(
                        context = it.getApplication(),
                        driver = it.getSession(),
                        project = it.getConfig()
                    )
                    // The device limitation comes from the session store's current config
                    // features.
                    val deviceFeatures = store.state.value.configFeatures
                    // The returned flow is collected to completion and its values discarded before
                    // onRecovered runs. Any other error goes straight to onFailure.
                    componentGroup(deviceFeatures.deviceLimitation).collect {}
                    onRecovered?.invoke()
                } else {
                    onFailure()
                }
            }
        }

        /** [handlePermissionException] under the name the download step (ProcessIntentCoroutine) calls it by. */
        suspend fun handleError(error: Throwable, store: InternalStore, onRecovered: (() -> Unit)?, onFailure: () -> Unit) =
            handlePermissionException(error, store, onRecovered, onFailure)
    }
}
