/*
 * Collects wallet items for one article. Each emitted value is written to the shared Compose
 * state, and a non-null item also refreshes the article's download state through ArticleFiles.
 */
package app.search

import app.subscription.ArticleFiles
import app.subscription.updateDownloadState
import app.wallet.local.UserObroTroItem
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.flow.FlowCollector
import evtetra.artifact.rendering.ui.model.ArticleModel

class ArticleDownloadStateCollector(
    private val article: ArticleModel,
    private val walletItem: MutableState<UserObroTroItem?>,
) : FlowCollector<UserObroTroItem?> {

    override suspend fun emit(value: UserObroTroItem?) {
        // The value is stored first, null included, so observers also see a cleared item; only the
        // stored non-null value is used for the update.
        walletItem.value = value
        walletItem.value?.let { ArticleFiles.updateDownloadState(it, article) }
    }
}
