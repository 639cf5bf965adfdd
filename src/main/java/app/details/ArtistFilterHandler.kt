/*
 * A callable handler that parses artistId through fromJson and asks the host to open the resulting
 * structure, filtered by the article's artist.
 */
package app.details

import messages.PendingMessage
import app.ui.action.OpenStructureAction
import evtetra.artifact.rendering.ui.model.ArticleModel
import evtetra.artifact.rendering.ui.model.fromJson as fromJson2
import app.pages.PageStructures

class ArtistFilterHandler(
    private val artistId: String?,
    private val onEvent: ((PendingMessage) -> Unit)?,
    private val article: ArticleModel?
) : (() -> Unit) {

    override fun invoke() {
        // Nothing is sent if either artistId or onEvent is null.
        artistId?.let { id ->
            fromJson2(id).let { pageStructure ->
                onEvent?.let { sender ->
                    val payload = mapOf("artist_id" to article?.artistId)
                    sender(
                        OpenStructureAction(
                            PageStructures.buildArticleJson(pageStructure, payload)
                        )
                    )
                }
            }
        }
    }
}
