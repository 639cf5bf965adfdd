/*
 * Collects the wallet item for one article and passes each value to WalletCollector. A null
 * repository or a null flow means nothing is emitted. Null id or contentType become empty strings.
 */
package app.subscription

import app.wallet.local.UserObroTroItem
import app.wallet2.FetchWalletByArticleIdCase as UserObroTroRepository
import kotlinx.coroutines.flow.FlowCollector
import evtetra.artifact.rendering.ui.model.ArticleModel

class AddArticleToWalletCoroutine(
    private val walletRepository: UserObroTroRepository?,
    private val article: ArticleModel
) {
    suspend fun invoke(collector: FlowCollector<UserObroTroItem?>) {
        walletRepository?.let {
            it.getWalletItem(
                articleId = article.id.orEmpty(),
                contentType = article.contentType.orEmpty()
            )?.collect(WalletCollector(collector, article, it))
        }
    }
}
