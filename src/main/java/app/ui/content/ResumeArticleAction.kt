package app.ui.content

import com.google.gson.JsonObject
import evtetra.artifact.rendering.ui.model.ArticleModel
import messages.PendingMessage

/**
 * Asks to play [article]. A track from a list also carries the list's [entries] (as JSON, they
 * become the playlist) and the [position] number that goes with them; an album or audiobook is
 * played from its own collection entries.
 */
class ResumeArticleAction(
    val article: ArticleModel,
    val entries: List<JsonObject> = emptyList(),
    val position: Int = 0,
) : PendingMessage
