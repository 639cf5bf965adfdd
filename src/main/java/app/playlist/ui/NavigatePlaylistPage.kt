/*
 * Click handler that sends an ArticleAction named "Playlist Page", carrying the held model, to the
 * navigation callback.
 */
package app.playlist.ui

import app.ui.action.ArticleAction
import evtetra.artifact.rendering.ui.model.ArticleModel
import messages.PendingMessage

class NavigatePlaylistPage(
    private val onNavigate: ((PendingMessage) -> Unit)?,
    private val model: ArticleModel
) : () -> Unit {
    override fun invoke() {
        // A null onNavigate makes this a no-op.
        onNavigate?.invoke(ArticleAction("Playlist Page", model))
    }
}
