/*
 * Turns a flow of UserObroTroItem? into Compose state: each emission is stored in mutableState
 * and, when non-null, passed with registry to updateDownloadState.
 */
package audiobook.ui

import androidx.compose.runtime.MutableState
import app.subscription.ArticleFileHelper.checkTrackStorageExistance as updateDownloadState
import app.wallet.local.UserObroTroItem
import kotlinx.coroutines.flow.FlowCollector
import evtetra.artifact.rendering.ui.model.ArticleModel

internal class ArticleStateCollector(
    private val mutableState: MutableState<UserObroTroItem?>,
    private val registry: ArticleModel?
) : FlowCollector<UserObroTroItem?> {
    override suspend fun emit(value: UserObroTroItem?) {
        mutableState.value = value
        // Reads back the value just stored, so a null emission clears the state and skips the
        // check.
        mutableState.value?.let { updateDownloadState(it, registry) }
    }
}
