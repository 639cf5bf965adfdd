/*
 * Mirrors each wallet item emitted by a flow into a Compose state and, when the item is non-null,
 * re-checks its stored download against the article.
 */
package app.tracks.ui

import androidx.compose.runtime.MutableState
import app.subscription.ArticleFileHelper.checkTrackStorageExistance as refreshDownloadState
import kotlinx.coroutines.flow.FlowCollector
import evtetra.artifact.rendering.ui.model.ArticleModel
import app.wallet.local.UserObroTroItem

class TrackStateCollector(
    private val article: ArticleModel,
    private val state: MutableState<UserObroTroItem?>
) : FlowCollector<UserObroTroItem?> {

    override suspend fun emit(value: UserObroTroItem?) {
        // The state is written before the null check, so a null emission still clears what the UI
        // shows.
        state.value = value
        val item = getState(state)
        if (item != null)
            refreshDownloadState(item, article)
    }
}
