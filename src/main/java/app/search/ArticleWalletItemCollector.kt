/*
 * Forwards each emitted wallet item to the shared Compose state. When the item is not null, it
 * also calls ArticleFiles to update the download state of the article given at construction.
 */
package app.search

import app.subscription.ArticleFiles
import app.subscription.updateDownloadState
import app.wallet.local.UserObroTroItem
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.flow.FlowCollector
import evtetra.artifact.rendering.ui.model.ArticleModel

class ArticleWalletItemCollector(
    private val article: ArticleModel,
    private val walletItem: MutableState<UserObroTroItem?>,
) : FlowCollector<UserObroTroItem?> {

    override suspend fun emit(value: UserObroTroItem?) {
        // The write comes first, and the let reads the value back, so a null emission clears the
        // state and triggers no download update.
        walletItem.value = value
        walletItem.value?.let { ArticleFiles.updateDownloadState(it, article) }
    }
}
