/*
 * Receives each wallet item that a flow emits and writes it into a Compose state, so readers
 * recompose. It then runs the article storage check on that stored item and the article.
 */
package app.tracks.ui

import app.subscription.ArticleFileHelper.checkTrackStorageExistance as updateDownloadState
import app.wallet.local.UserObroTroItem
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.flow.FlowCollector
import evtetra.artifact.rendering.ui.model.ArticleModel

class ArticleStateCollector(private val walletItemState: MutableState<UserObroTroItem?>, private val article: ArticleModel) : FlowCollector<UserObroTroItem?> {
    override suspend fun emit(value: UserObroTroItem?) {
        walletItemState.value = value
        updateDownloadState(walletItemState.value, article)
    }
}
