/*
 * Relays the repository's item stream, turning each null list into an empty list for collectors.
 */
package app.wallet2

import app.wallet.UserWalletRepository
import kotlinx.coroutines.flow.flow

class TrackUserWalletCase(private val repository: UserWalletRepository) {
    operator fun invoke() = flow {
        repository.observeItems().collect {
            emit(it ?: emptyList())
        }
    }
}
