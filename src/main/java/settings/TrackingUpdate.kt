/*
 * Updates the tracking device setting and reports results through the onState and onError
 * callbacks. invoke marks the state as loading and creates the tracking use case and its invoker.
 * It then collects a cold flow that runs the invoker as its body. Each DeviceSettings result is
 * stored in the store's internal store first and published afterwards with loading set to false.
 * Errors from the invoker are passed to BaseStore.handlePermissionException along with a retry
 * action that re-dispatches the intent and a failure action that emits SettingsEffect.Dismissed.
 */
package settings

import appcontainer.config
import app.di.ServiceLocator
import app.state.AuthState
import appcontainer.AppComponent
import co.DeviceSettings
import devicesettings.UpdateTrackingDeviceSettingsInvoker
import devicesettings.UpdateTrackingDeviceSettingsUseCase
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import store.BaseStore
import unnamed.ApplicationProvider

/**
 * Holds one tracking update; the state snapshot given at construction is the base for every state
 * it publishes.
 */
internal class TrackingUpdate(
    private val onState: (SettingsState) -> Unit,
    private val state: SettingsState,
    private val update: SettingsAction.UpdateTracking,
    private val store: SettingsStore,
    private val onError: (SettingsEffect) -> Unit,
) {

    /**
     * Suspends until the flow completes or the error handler returns, since collection is the last
     * thing it does.
     */
    suspend operator fun invoke(
        scope: CoroutineScope,
        context: AppComponent,
    ) {
        // Published first, so observers see loading before the suspending work starts.
        onState(
            state.copy(
                isLoading = true,
            )
        )

        val serviceLocator = ServiceLocator.appComponent
        val config = context.config
        val applicationDependencies = ApplicationProvider.provideApplication(
            context = context,
            config = config,
            projectDetails = "projectDetails",
            persistenceName = "persistence",
        )

        val useCase = UpdateTrackingDeviceSettingsUseCase(
            userDao = ServiceLocator.provideUserDao(applicationDependencies, config),
            httpClient = if (ServiceLocator.isPremiumUser()) {
                ServiceLocator.provideHttpClient(
                    context = applicationDependencies,
                    project = config,
                )
            } else {
                null
            },
        )
        val invoker = UpdateTrackingDeviceSettingsInvoker(
            isOfflineMode = store.internalStore.state.value.authState != AuthState.USER,
            usecase = useCase,
            value = update.flag,
        )

        // Flow of the invoker's result
        val flow = flow(invoker)

        // Errors are routed to the permission handler instead of the collector
        val catchFlow = flow.catch(
            TrackingErrorHandler(
                store = store,
                update = update,
                onError = onError,
            ),
        )

        val collector = TrackingCollector<DeviceSettings>(
            store = store,
            onState = onState,
            state = state,
        )
        // Only exceptions raised by the invoker upstream reach the handler; anything thrown while
        // emitting to the collector propagates out of this call.
        catchFlow.collect(collector)
    }

    private class TrackingCollector<T : Any>(
        private val store: SettingsStore,
        private val onState: (SettingsState) -> Unit,
        private val state: SettingsState,
    ) : FlowCollector<T> {
        override suspend fun emit(value: T) {
            // The cast succeeds only if the invoker emits DeviceSettings; any other value fails
            // here with ClassCastException.
            val deviceSettings = value as DeviceSettings
            // Writes the result to the store before publishing, so the store is already current
            // when onState runs.
            store.internalStore.setDeviceSettings(deviceSettings = deviceSettings)
            onState(
                state.copy(
                    isLoading = false,
                    deviceSettings = deviceSettings,
                )
            )
        }
    }

    private class TrackingErrorHandler(
        private val store: SettingsStore,
        private val update: SettingsAction.UpdateTracking,
        private val onError: (SettingsEffect) -> Unit,
    ) : suspend (FlowCollector<*>, Throwable) -> Unit {

        override suspend fun invoke(collector: FlowCollector<*>, error: Throwable) {
            // The error alone determines which callback handlePermissionException runs, if any;
            // nothing is emitted here, so the flow finishes without a value unless that call
            // throws.
            BaseStore.handlePermissionException(
                error = error,
                store = store.internalStore,
                onRecovered = TrackingApplyAction(
                    store = store,
                    update = update,
                ),
                onFailure = TrackingShowErrorAction(
                    onError = onError,
                ),
            )
        }

        private class TrackingApplyAction(
            private val store: SettingsStore,
            private val update: SettingsAction.UpdateTracking,
        ) : Function0<Unit> {
            override fun invoke() {
                // Dispatches the unchanged UpdateTracking action again, so the retry sends the
                // same flag.
                store.sendIntent(
                    intent = update,
                )
            }
        }

        private class TrackingShowErrorAction(
            private val onError: (SettingsEffect) -> Unit,
        ) : Function0<Unit> {
            override fun invoke() {
                // Reports the failure as SettingsEffect.Dismissed and drops the caught error.
                onError(SettingsEffect.Dismissed)
            }
        }
    }
}
