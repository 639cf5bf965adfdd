/*
 * Maps each wallet item list to the item whose articleId equals contentId, emitting null when
 * nothing matches or the list is empty.
 */
package app.favorites2

import app.wallet.local.UserObroTroItem
import kotlinx.coroutines.flow.FlowCollector

class WalletItemFinder(
    private val collector: FlowCollector<UserObroTroItem?>,
    private val manager: UserWalletManager,
    private val contentId: String,
    subscriptionId: String
) : FlowCollector<List<UserObroTroItem>> {

        override suspend fun emit(value: List<UserObroTroItem>) {
            // find returns the first match, so later duplicates are ignored.
            collector.emit(value.find { it.articleId == contentId })
        }

}
