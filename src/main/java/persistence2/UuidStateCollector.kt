package persistence2

import kotlinx.coroutines.flow.MutableSharedFlow

// Loads the stored UUID into the UUID state.
class UuidStateCollector(
    private val stateFlow: MutableSharedFlow<String?>,
    private val deviceControl: DeviceControlPersistence,
) {

    suspend fun invokeSuspend() {
        // Emits null when no UUID is stored or null was stored.
        val accessToken = deviceControl.getAccessToken()
        stateFlow.emit(accessToken)
    }
}
