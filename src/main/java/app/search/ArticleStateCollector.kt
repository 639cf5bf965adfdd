/*
 * Stores each emitted wallet item in the shared Compose state for one article. When the item is
 * not null, it also updates that article's download state through ArticleFiles.
 */
package app.search

import app.subscription.ArticleFiles
import app.subscription.updateDownloadState
import app.wallet.local.UserObroTroItem
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.flow.FlowCollector
import evtetra.artifact.rendering.ui.model.ArticleModel

class ArticleStateCollector(
    private val article: ArticleModel,
    private val walletItem: MutableState<UserObroTroItem?>,
) : FlowCollector<UserObroTroItem?> {

    override suspend fun emit(value: UserObroTroItem?) {
        // Null is written too, which clears the state, but the download state update after it is
        // skipped for null.
        walletItem.value = value
        walletItem.value?.let { ArticleFiles.updateDownloadState(it, article) }
    }
}
