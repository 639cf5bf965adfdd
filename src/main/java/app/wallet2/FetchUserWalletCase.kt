/*
 * Wraps one repository fetch for a device and content types, with a fixed "0" argument, in a cold
 * flow.
 */
package app.wallet2

import app.wallet.UserWalletRepository
import kotlinx.coroutines.flow.flow

class FetchUserWalletCase(private val repository: UserWalletRepository) {
    operator fun invoke(deviceId: String, contentTypes: List<String>) = flow {
        emit(repository.fetchItems(contentTypes, deviceId, "0"))
    }
}
