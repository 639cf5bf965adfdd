/*
 * Turns competition intents into state updates and effects: GetDetails fetches a structure on the
 * IO dispatcher, publishes it, then watches for the online game opening; GetResults hands off to
 * loadCompetitionResults; Reset clears the flags. Each job field keeps at most one watcher by
 * cancelling the old one before relaunching.
 */
package competition

import store.StatePublisher
import store.EffectPublisher
import appcontainer.config
import appcontainer.application
import app.connector.runWithDispatcher
import app.di.ServiceLocator.provideAnalytics as ProvideAnalytics
import app.di.ServiceLocator.provideInboxStore
import app.state.AuthState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.distinctUntilChangedBy
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.launch
import store.BaseStore

class CompetitionDetailsStore(
    private val scope: CoroutineScope,
) : BaseStore<CompetitionDetailsState, CompetitionIntent, CompetitionEffect>(
    scope,
    CompetitionDetailsState(),
) {

    /**
     * Its events flow is collected in init for as long as scope lives, with values ignored.
     */
    private val dataSource = ProvideAnalytics(scope)

    /**
     * Held so collectorLauncher can cancel the previous subscription collector before starting a
     * new one.
     */
    private var subscriptionJob: Job? = null

    /**
     * Held so each successful fetch replaces the opened-game watcher rather than adding another.
     */
    private var onlineGameJob: Job? = null

    // Subscribes to the subscription state without reacting to its values
    private val collectorLauncher: () -> Unit = {
        subscriptionJob?.cancel()
        subscriptionJob = scope.launch {
            subscriptionScope.state.collect {
            }
        }
    }

    init {
        scope.launch {
            dataSource.events.collect {
            }
        }
    }

    override suspend fun reduce(
        state: CompetitionDetailsState,
        intent: CompetitionIntent,
        statePublisher: StatePublisher<CompetitionDetailsState>,
        effectPublisher: EffectPublisher<CompetitionEffect>
    ) {
        when (intent) {
            is CompetitionIntent.GetDetails -> {
                // The component supplies the application and config, and the request passes the
                // game id with a limit of 10.
                runWithDispatcher(Dispatchers.IO) { component ->
                    provideInboxStore(component.application, component.config).fetch(
                        intent.structureName,
                        mapOf(
                            "id" to intent.gameId,
                            "limit" to 10
                        )
                    ).onStart {
                        // Runs before the fetch emits and is built from the state that reduce
                        // received.
                        statePublisher(state.copy(isLoading = true))
                    }.catch { t ->
                        handlePermissionException(
                            throwable = t,
                            state = subscriptionScope, onRecovered = null
                        ) { }
                        // After a failed fetch, the store sends NavigateBack and also clears loading so
                        // no spinner is left behind.
                        effectPublisher(CompetitionEffect.NavigateBack)
                        // Built from the snapshot passed to reduce, so only isLoading differs from
                        // it.
                        statePublisher(
                            state.copy(isLoading = false)
                        )
                    }.collect { result ->
                        val newState = state.copy(isLoading = false, structure = result, isAuthenticated = subscriptionScope.state.value.authState == AuthState.USER)
                        // isAuthenticated is true only when authState is USER at the moment the
                        // result arrives.
                        statePublisher(
                            newState
                        )
                        collectorLauncher()
                        onlineGameJob?.cancel()
                        onlineGameJob = scope.launch {
                            // Only changes of isOnlineGameOpened pass, so false, true, true is
                            // emitted as false, then true once.
                            subscriptionScope.state.distinctUntilChangedBy { it.isOnlineGameOpened }.collect {
                                // A change back to false publishes nothing, so isCompetitionOpened
                                // stays true until Reset.
                                if (it.isOnlineGameOpened) {
                                    statePublisher(newState.copy(isCompetitionOpened = true))
                                }
                            }
                        }
                    }
                }
            }
            is CompetitionIntent.GetResults -> {
                runWithDispatcher(Dispatchers.IO) {
                    loadCompetitionResults(intent, statePublisher, state, this@CompetitionDetailsStore, effectPublisher)
                }
            }
            CompetitionIntent.Reset -> {
                // The jobs are not cancelled here, so a later change of isOnlineGameOpened to true
                // can set the flag again.
                statePublisher(state.copy(isLoading = false, isCompetitionOpened = false))
            }
        }
    }
}
