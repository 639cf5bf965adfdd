/*
 * Opens the page for the stored article through onEvent, then tells the player to skip.
 */
package app.musicplayer

import androidx.compose.runtime.MutableState
import app.pages.PageStructures
import app.player.PlayerCommand
import app.ui.action.OpenStructureAction
import messages.PendingMessage
import evtetra.artifact.rendering.ui.model.fromJson as fromJson2

class NavigateToArticleAction(
    private val articleIdState: MutableState<String?>,
    private val onEvent: ((PendingMessage) -> Unit)?,
    private val viewModel: MusicPlayerViewModel
) : () -> Unit {

    /**
     * Returns before doing anything when the state is null; otherwise Skip is dispatched even if
     * onEvent is null and no page opens.
     */
    override fun invoke() {
        val articleId = articleIdState.value ?: return
        val articleModel = fromJson2(articleId)

        onEvent?.let { callback ->
            val structureJson = PageStructures.buildArticleJson(articleModel, null)
            callback(OpenStructureAction(structureJson))
        }

        viewModel.dispatch(PlayerCommand.Skip)
    }
}
