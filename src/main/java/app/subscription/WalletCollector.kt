/*
 * Passes non-null wallet items to the wrapped collector. On null, it starts adding the article and
 * then collects a fresh getWalletItem flow.
 */
package app.subscription

import app.wallet.local.UserObroTroItem
import app.wallet2.FetchWalletByArticleIdCase as UserObroTroRepository
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch
import evtetra.artifact.rendering.ui.model.ArticleModel

class WalletCollector(
    private val collector: FlowCollector<UserObroTroItem?>,
    private val article: ArticleModel,
    private val walletRepository: UserObroTroRepository
): FlowCollector<UserObroTroItem?> {
    override suspend fun emit(value: UserObroTroItem?) {
        if (value != null) {
            collector.emit(value)
        } else {
            // No wallet item yet: add the article in the background, then collect the wallet item again.
            val articleId = kotlin.runCatching { article.id.orEmpty() }.getOrDefault("")
            val pageType = kotlin.runCatching { article.contentType.orEmpty() }.getOrDefault("")
            // The add runs in a new IO scope that is not tied to the caller, and it is not awaited
            // before the re-fetch below.
            CoroutineScope(Dispatchers.IO).launch {
                AddArticleToWalletJob(articleId, pageType, false)()
            }
            // Values here go through TypedCollector, so a second null is passed on and does not
            // start another add.
            walletRepository.getWalletItem(
                articleId = article.id.orEmpty(),
                contentType = article.contentType.orEmpty()
            ).collect(TypedCollector(collector))
        }
    }
}
