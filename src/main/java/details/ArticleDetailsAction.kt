package details

import app.pages.PageStructures.buildArticleJson
import app.ui.action.OpenStructureAction
import evtetra.artifact.rendering.ui.model.ArticleModel
import messages.PendingMessage

/**
 * Asks for the details page of [article]: the page structure its content type names
 * (pages_music_tracks_details for a track), opened as an OpenStructureAction.
 */
fun ArticleDetailsAction(article: ArticleModel): PendingMessage =
    OpenStructureAction(buildArticleJson(article, null))
