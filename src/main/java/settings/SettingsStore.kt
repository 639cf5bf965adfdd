package settings

import app.connector.runWithDispatcher
import app.state.InternalStore
import co.DeviceSettings
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import store.BaseStore
import structure.Structure

/**
 * Store of the settings page: loads the page structure and the device settings, and sends each
 * setting change (video autoplay, tracking, crash reporting) to the device settings use cases.
 */
class SettingsStore(
    private val scope: CoroutineScope
) : BaseStore<SettingsState, SettingsAction, SettingsEffect>(scope, SettingsState()) {

    /** The session store the settings are shared through. */
    val internalStore: InternalStore get() = getSubscriptionScope()

    /** The page structure of the last load. */
    var structure: Structure? = null

    /** The device settings of the last fetch. */
    var deviceSettings: DeviceSettings = DeviceSettings.defaults()

    override suspend fun reduce(
        state: SettingsState,
        intent: SettingsAction,
        statePublisher: (SettingsState) -> Unit,
        effectPublisher: (SettingsEffect) -> Unit
    ) {
        runWithDispatcher(Dispatchers.IO) { component ->
            when (intent) {
                is SettingsAction.LoadContent -> {
                    LoadContentContinuation(intent, this@SettingsStore, effectPublisher).invoke(component)
                    // The settings are shown with the structure that was just loaded.
                    FetchDeviceSettings(
                        this@SettingsStore,
                        { statePublisher(it.copy(structure = structure)) },
                        state.copy(structure = structure),
                        effectPublisher
                    ).invoke(component)
                }
                is SettingsAction.UpdatePlayVideo ->
                    PlayVideoUpdate(statePublisher, state, intent, this@SettingsStore, effectPublisher)(scope, component)
                is SettingsAction.UpdateTracking ->
                    TrackingUpdate(statePublisher, state, intent, this@SettingsStore, effectPublisher)(scope, component)
                is SettingsAction.UpdateReporting ->
                    ReportingUpdate(statePublisher, state, intent, this@SettingsStore, effectPublisher)(scope, component)
            }
        }
    }
}
