package recentgames

import app.device.DeviceError
import app.device.DeviceFailure
import app.device.domain.DeviceControlRepository
import kotlinx.coroutines.flow.FlowCollector

/**
 * Removes one game from the user's recently played list and emits once when it is gone; with a
 * [sessionProvider] the device is checked first, and a failed check does not stop the request.
 */
class RemoveRecentGameRequest(
    private val action: RecentGamesAction,
    private val contentId: String,
    private val contentType: String,
    private val sessionProvider: DeviceControlRepository?
) : suspend (FlowCollector<Unit>) -> Unit {
    override suspend fun invoke(collector: FlowCollector<Unit>) {
        try {
            sessionProvider?.let { it.checkDeviceRegistered() ?: throw DeviceFailure() }
        } catch (e: DeviceError) {
            // A failed device check does not stop the request.
        }
        action.repository.removeFromRecentGames(contentId, contentType)
        collector.emit(Unit)
    }
}
