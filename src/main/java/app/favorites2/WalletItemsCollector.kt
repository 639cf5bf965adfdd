/*
 * Sets the manager's walletItems value to each emitted list; StateFlow skips notifying when it
 * equals the current list.
 */
package app.favorites2

import kotlinx.coroutines.flow.FlowCollector
import app.wallet.local.UserObroTroItem as WalletItemEntity

class WalletItemsCollector(private val manager: UserWalletManager) : FlowCollector<List<WalletItemEntity>> {
    override suspend fun emit(newValue: List<WalletItemEntity>) {
        manager.walletItems.value = newValue
    }
}
