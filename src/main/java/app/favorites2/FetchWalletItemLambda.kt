/*
 * Feeds the wallet's item lists to WalletItemFinder, which emits the item matching contentId, or
 * null, for every list.
 */
package app.favorites2

import app.wallet.local.UserObroTroItem
import kotlinx.coroutines.flow.FlowCollector

suspend fun FlowCollector<UserObroTroItem?>.fetchWalletItem(
    manager: UserWalletManager,
    contentId: String,
    subscriptionId: String
) {
    manager.walletItems
        .collect(WalletItemFinder(this, manager, contentId, subscriptionId))
}
