package app.ui.preview

import evtetra.artifact.rendering.ui.model.ArticleModel
import messages.PendingMessage

/**
 * Asks to open the preview (details) page of [article], tapped on the page [title] in its section
 * [subtitle]; [description] names the tap for the analytics event.
 */
class ArticlePreviewAction(
    var title: String?,
    var subtitle: String?,
    var description: String?,
    var article: ArticleModel?,
) : PendingMessage
