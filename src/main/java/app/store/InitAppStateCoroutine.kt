/*
 * Publishes the app's start-up state from a loaded Structure and an optional VersionUpdate, then
 * starts the follow-on loads. Without a version update, a null structure ends loading and opens
 * the network error screen. Otherwise the feed store flow is collected: each emission publishes a
 * loaded state, fetches the device id and collects the languages config, and a flow error goes
 * through permission handling. With a version update, each languages config emission publishes the
 * state with that update. Every published state is a copy of the same initialState, so earlier
 * published changes never carry into later ones.
 */
package app.store

import store.BaseStore
import app.di.ServiceLocator
import app.update.VersionUpdate
import deviceid.usecase.fetchDeviceId
import appcontainer.AppComponent
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.flow
import structure.Structure

class InitAppStateCoroutine(
    private val store: AppStore,
    private val repository: Action.InitAppState,
    private val session: AppComponent,
    private val onStateChanged: (AppState) -> Unit,
    private val initialState: AppState,
    private val onEvent: (NavigationEvent) -> Unit,
    private val params: HashMap<String, Any?>,
    private val startTime: Long,
    private val firstIds: List<String>,
    private val secondIds: List<String>
) {

    /**
     * versionUpdate is checked before structure, so a non-null update with a null structure
     * returns without publishing any state, while a null update with a null structure reports a
     * network error.
     */
    suspend operator fun invoke(structure: Structure?, versionUpdate: VersionUpdate?) {
        if (versionUpdate == null) {
            if (structure == null) {
                onStateChanged(
                    initialState.copy(
                        isLoading = false
                    )
                )
                // Loading is cleared before navigating, so the error screen never opens over a
                // loading state, and params go to the screen unchanged.
                onEvent?.invoke(NavigationEvent.OpenNetworkErrorScreen(params))
                return
            }

            // Without a version update the feed is loaded first; the languages config follows on each emission.
            val config = session.getConfig()

            // The catch sits before collect, so it handles only failures from the feed flow
            // itself; an exception thrown inside the collector's emit passes by it.
            ServiceLocator.provideFeedStore(
                session.getApplication(),
                config
            )
                .writePurchasableSubscripion(false)
                .catch { error ->
                    InitAppStateErrorHandler(onStateChanged, initialState, store, onEvent, params).invoke(error)
                }
                .collect(
                    InitAppStateFlowCollector(onStateChanged, initialState, structure, startTime, firstIds, secondIds, store, repository, session)
                )
            // Returning here keeps the version-update path below from also running for the same
            // call.
            return
        }

        if (structure == null) {
            return
        }

        // Here the languages config is the only load, and its failure still publishes the
        // structure and version update.
        store.collectLanguagesConfig(session, structure)
            .catch { error ->
                InitAppStateUpdater(onStateChanged, initialState, structure, startTime, versionUpdate).invoke(error)
            }
            .collect(
                InitAppStateCollector(onStateChanged, initialState, structure, startTime, versionUpdate, firstIds, secondIds)
            )
    }

    /**
     * Clears loading, then passes the error and a callback that opens the network error screen to
     * BaseStore.handlePermissionException.
     */
    class InitAppStateErrorHandler(
        private val onStateChanged: (AppState) -> Unit,
        private val state: AppState,
        private val store: AppStore,
        private val onEvent: (NavigationEvent) -> Unit,
        private val params: HashMap<String, Any?>
    ) {
        suspend operator fun invoke(error: Throwable) {
            onStateChanged(
                state.copy(
                    isLoading = false
                )
            )
            BaseStore.handlePermissionException(error, store.internalStore, null, InitAppStateErrorCallback(onEvent, params))
        }

        class InitAppStateErrorCallback(
            private val onEvent: (NavigationEvent) -> Unit,
            private val params: HashMap<String, Any?>
        ) : () -> Unit {
            override fun invoke() {
                onEvent?.invoke(NavigationEvent.OpenNetworkErrorScreen(params))
            }
        }
    }

    class InitAppStateFlowCollector(
        private val onStateChanged: (AppState) -> Unit,
        private val state: AppState,
        private val structure: Structure,
        private val startTime: Long,
        private val firstIds: List<String>,
        private val secondIds: List<String>,
        private val store: AppStore,
        private val repository: Action.InitAppState,
        private val session: AppComponent
    ) : FlowCollector<Any?> {
        /**
         * The emitted value is ignored, and the state is built only from the constructor values.
         * emit suspends until the device id and languages flows below finish, so the next feed
         * emission waits for both.
         */
        override suspend fun emit(value: Any?) {
            onStateChanged(
                state.copy(
                    isLoading = false,
                    configStructure = structure,
                    startTime = startTime,
                    favsContentTypes = firstIds,
                    walletContentTypes = secondIds
                )
            )

            // The device, detected from its user agent: its id is kept for the device checks and
            // the purchase and delivery requests, which read it back
            ServiceLocator.provideOfflineCache(session.getApplication(), session.getConfig())
                .fetchDeviceId(false, repository.userAgent).catch { }.collect()
            // The catch on the device id flow drops its failure, so the languages config still
            // loads after it.
            store.collectLanguagesConfig(session, structure).collect()
        }
    }

    /**
     * The Boolean emitted by the languages config flow is ignored; each emission republishes the
     * same state.
     */
    class InitAppStateCollector(
        private val onStateChanged: (AppState) -> Unit,
        private val state: AppState,
        private val structure: Structure,
        private val startTime: Long,
        private val versionUpdate: VersionUpdate,
        private val firstIds: List<String>,
        private val secondIds: List<String>
    ) : FlowCollector<Boolean> {
        override suspend fun emit(value: Boolean) {
            onStateChanged(
                state.copy(
                    isLoading = false,
                    configStructure = structure,
                    startTime = startTime,
                    versionUpdate = versionUpdate,
                    favsContentTypes = firstIds,
                    walletContentTypes = secondIds
                )
            )
        }
    }

    class InitAppStateUpdater(
        private val onStateChanged: (AppState) -> Unit,
        private val state: AppState,
        private val structure: Structure,
        private val startTime: Long,
        private val versionUpdate: VersionUpdate
    ) {
        /**
         * Unlike the collector, this leaves favsContentTypes and walletContentTypes as they are in
         * the initial state.
         */
        suspend operator fun invoke(error: Throwable) {
            onStateChanged(
                state.copy(
                    isLoading = false,
                    configStructure = structure,
                    startTime = startTime,
                    versionUpdate = versionUpdate
                )
            )
        }
    }
}
