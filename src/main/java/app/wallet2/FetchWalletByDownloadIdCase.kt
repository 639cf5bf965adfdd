package app.wallet2

import app.wallet.UserWalletRepository
import kotlinx.coroutines.flow.flow

class FetchWalletByDownloadIdCase(private val repository: UserWalletRepository) {
    operator fun invoke(downloadId: Long) = flow {
        emit(repository.findItemById(downloadId))
    }
}
