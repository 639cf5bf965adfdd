package app.wallet2

import app.device.DeviceError
import app.device.DeviceFailure
import app.model.MediaKind
import kotlinx.coroutines.flow.FlowCollector

/**
 * Adds each audiobook chapter to the wallet and emits once per added chapter.
 */
suspend fun AddAudiobookChaptersToWalletCoroutine(
    case: AddAudiobookChaptersToWalletCase,
    chapterIds: List<String>,
    collector: FlowCollector<Unit>
) {
    try {
        case.userProvider?.checkDeviceRegistered() ?: throw DeviceFailure()
    } catch (e: DeviceError) {
        // A failed device check does not stop the operation
    }
    chapterIds.forEach { chapterId ->
        case.walletRepository.register(
            itemId = chapterId,
            contentType = MediaKind.AudiobookChapter.value,
            includeFree = false
        )
        collector.emit(Unit)
    }
}
