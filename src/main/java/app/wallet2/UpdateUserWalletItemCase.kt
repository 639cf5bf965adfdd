/*
 * Saves one wallet item through a cold flow that emits Unit after the save returns. When a device
 * repository is supplied, each collection first checks registration; a null result throws
 * DeviceFailure and nothing is saved, while a DeviceError lets the save go ahead.
 */
package app.wallet2

import app.device.DeviceError
import app.device.DeviceFailure
import app.device.domain.DeviceControlRepository
import app.wallet.UserWalletRepository
import app.wallet.local.UserObroTroItem
import kotlinx.coroutines.flow.flow

class UpdateUserWalletItemCase(
    private val repository: UserWalletRepository,
    dispatcher: DeviceControlRepository?
) {
    private val localSource: DeviceControlRepository? = dispatcher

    /** Saves the item, under the names its callers use. */
    fun updateItem(userObroTroItem: UserObroTroItem) = invoke(userObroTroItem)

    fun updateStatus(userObroTroItem: UserObroTroItem) = invoke(userObroTroItem)

    fun updateWallet(userObroTroItem: UserObroTroItem) = invoke(userObroTroItem)

    operator fun invoke(userObroTroItem: UserObroTroItem) = flow {
        if (localSource != null) {
            // Only DeviceError is caught here; any other exception from the check ends the flow
            // before saving.
            val unregistered = try {
                localSource.checkDeviceRegistered() == null
            } catch (e: DeviceError) {
                // A failed device check does not stop the update
                false
            }
            if (unregistered) throw DeviceFailure()
        }
        repository.save(userObroTroItem)
        emit(Unit)
    }
}
