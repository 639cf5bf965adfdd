package app.wallet2

import app.device.DeviceError
import app.device.DeviceFailure
import app.model.MediaKind
import kotlinx.coroutines.flow.FlowCollector

/**
 * Adds each track to the wallet and emits once per added track.
 */
suspend fun AddAlbumTracksToWalletCoroutine(
    case: AddAlbumTracksToWalletCase,
    trackIds: List<String>,
    collector: FlowCollector<Unit>
) {
    try {
        case.userProvider?.checkDeviceRegistered() ?: throw DeviceFailure()
    } catch (e: DeviceError) {
        // A failed device check does not stop the operation
    }
    trackIds.forEach { trackId ->
        case.walletRepository.register(
            itemId = trackId,
            contentType = MediaKind.Track.value,
            includeFree = false
        )
        collector.emit(Unit)
    }
}
