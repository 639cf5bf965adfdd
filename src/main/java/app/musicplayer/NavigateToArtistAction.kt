/*
 * Opens the stored article's page with an artist_id entry in its data, then tells the player to
 * skip.
 */
package app.musicplayer

import androidx.compose.runtime.MutableState
import app.pages.PageStructures
import app.player.PlayerCommand
import app.ui.action.OpenStructureAction
import messages.PendingMessage
import evtetra.artifact.rendering.ui.model.fromJson as fromJson2

class NavigateToArtistAction(
    private val articleIdState: MutableState<String?>,
    private val onEvent: ((PendingMessage) -> Unit)?,
    private val viewModel: MusicPlayerViewModel,
    private val artistIdState: MutableState<String?>
) : () -> Unit {
    /**
     * Nothing happens when the article state is null. Both stored strings go through fromJson2;
     * the artist one only supplies its id, and artist_id maps to null when no artist is stored.
     * Skip is dispatched even when onEvent is null.
     */
    override fun invoke() {
        val articleId = articleIdState.value ?: return
        val articleModel = fromJson2(articleId)

        onEvent?.let { callback ->
            val artistId = artistIdState.value?.let { id ->
                fromJson2(id).id
            }

            val data = mapOf(
                "artist_id" to artistId
            )

            val structureJson = PageStructures.buildArticleJson(
                articleModel,
                data
            )

            callback(OpenStructureAction(structureJson))
        }

        viewModel.dispatch(PlayerCommand.Skip)
    }
}
