/*
 * Registers one item in the wallet as a cold flow. Each collection first runs the device
 * registration check, then registers the item, then emits a single Unit.
 */
package app.wallet2

import app.device.DeviceError
import app.device.DeviceFailure
import app.device.domain.DeviceControlRepository
import app.cache.DefaultDeviceControlRepository
import app.remote3.RemoteSource
import app.walletsource.DefaultRemoteSource
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

class AddToWalletCase(
    repository: DefaultRemoteSource,
    dispatcher: DefaultDeviceControlRepository?
) {
    val walletRepository: RemoteSource = repository
    val userProvider: DeviceControlRepository? = dispatcher

    operator fun invoke(
        articleId: String,
        includeFree: Boolean,
        contentType: String,
        extra: String?
    ): Flow<Unit> = flow {
        try {
            userProvider?.checkDeviceRegistered() ?: throw DeviceFailure()
        } catch (e: DeviceError) {
            // A failed device check does not stop the operation
        }
        walletRepository.register(
            itemId = articleId,
            contentType = contentType,
            includeFree = includeFree
        )
        // The emit comes only after register returns, so a collector sees Unit only when
        // registration did not throw.
        emit(Unit)
    }
}
