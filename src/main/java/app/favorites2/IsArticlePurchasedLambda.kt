/*
 * Emits, for every wallet item list, whether any item's articleId equals contentId, using
 * ArticlePurchasedCheck.
 */
package app.favorites2

import kotlinx.coroutines.flow.FlowCollector

suspend fun FlowCollector<Boolean>.isArticlePurchased(
    manager: UserWalletManager,
    contentId: String,
    subscriptionId: String
) {
    manager.walletItems
        .collect(ArticlePurchasedCheck(this, manager, contentId, subscriptionId))
}
