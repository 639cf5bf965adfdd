/*
 * Flow collector that stores each emitted item, null included, in mainItem. Only for a non-null
 * item does it then call checkTrackStorageExistance with that item and the article given at
 * construction.
 */
package app.musicplayer

import androidx.compose.runtime.MutableState
import app.subscription.ArticleFileHelper.checkTrackStorageExistance as updateDownloadState
import app.wallet.local.UserObroTroItem
import kotlinx.coroutines.flow.FlowCollector
import evtetra.artifact.rendering.ui.model.ArticleModel

internal class MiniPlayerFavouriteCollector(
    private val mainItem: MutableState<UserObroTroItem?>,
    private val article: ArticleModel
) : FlowCollector<UserObroTroItem?> {

    override suspend fun emit(value: UserObroTroItem?) {
        mainItem.value = value

        mainItem.value?.run {
            updateDownloadState(this, article)
        }
    }
}
