/*
 * Turns each wallet item list into a Boolean that is true when some item's articleId equals
 * contentId.
 */
package app.favorites2

import app.wallet.local.UserObroTroItem
import kotlinx.coroutines.flow.FlowCollector

class ArticlePurchasedCheck(
    private val collector: FlowCollector<Boolean>,
    private val manager: UserWalletManager,
    private val contentId: String,
    subscriptionId: String
) : FlowCollector<List<UserObroTroItem>> {

        override suspend fun emit(value: List<UserObroTroItem>) {
            // One Boolean is emitted per list; an empty list gives false.
            collector.emit(value.find { it.articleId == contentId } != null)
        }

}
