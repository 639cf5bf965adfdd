/*
 * Mirrors each item the flow emits into a Compose state. Whenever the item is not null, it also
 * runs updateDownloadState with the article passed in, so the download state is refreshed on every
 * emission.
 */
package ui.albums

import androidx.compose.runtime.MutableState
import app.subscription.ArticleFileHelper.checkTrackStorageExistance as updateDownloadState
import kotlinx.coroutines.flow.FlowCollector
import evtetra.artifact.rendering.ui.model.ArticleModel
import app.wallet.local.UserObroTroItem

class ArticleStateCollector(
    val uiState: MutableState<UserObroTroItem?>,
    val article: ArticleModel
) : FlowCollector<UserObroTroItem?> {
    override suspend fun emit(value: UserObroTroItem?) {
        uiState.value = value
        // This reads back the value just stored, so null emissions clear the state and skip the
        // download check.
        uiState.value?.let { updateDownloadState(it, article) }
    }
}
