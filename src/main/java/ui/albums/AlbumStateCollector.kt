/*
 * Stores each collected wallet item in a Compose MutableState, then, if the item is non-null,
 * refreshes its download state against the article; a null emission clears the state without a
 * refresh.
 */
package ui.albums

import androidx.compose.runtime.MutableState
import app.wallet.local.UserObroTroItem
import app.subscription.ArticleFiles
import app.subscription.updateDownloadState
import kotlinx.coroutines.flow.FlowCollector
import evtetra.artifact.rendering.ui.model.ArticleModel

class AlbumStateCollector<T>(val article: ArticleModel?, val state: MutableState<UserObroTroItem?>) :
    FlowCollector<UserObroTroItem?> {
    override suspend fun emit(value: UserObroTroItem?) {
        val collectorObj = value
        state.value = collectorObj
        val item = state.albumOf()
        if (item != null)
        ArticleFiles.updateDownloadState(item, article)
    }
}
