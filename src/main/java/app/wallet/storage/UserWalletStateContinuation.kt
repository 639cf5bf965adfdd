/*
 * Reloads the wallet from the source and emits it into the given state flow, which ignores a list
 * equal to its current value.
 */
package app.wallet.storage

import app.wallet.local.UserObroTroItem
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableStateFlow

internal class UserWalletStateContinuation(
    val stateFlow: MutableStateFlow<List<UserObroTroItem>>,
    val source: DefaultUserWalletStorageSource,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        stateFlow.emit(source.loadWallet())
    }
}
