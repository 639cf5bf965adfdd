/*
 * Emits the repository's item for a download id once per collection; fetchWalletAsFlow returns
 * this same flow.
 */
package app.wallet2

import app.wallet.UserWalletRepository
import kotlinx.coroutines.flow.flow

class FetchWalletByDownloadIdCase(private val repository: UserWalletRepository) {
    /** [invoke] under the name its callers use. */
    fun fetchWalletAsFlow(downloadId: Long) = invoke(downloadId)

    operator fun invoke(downloadId: Long) = flow {
        emit(repository.findItemById(downloadId))
    }
}
