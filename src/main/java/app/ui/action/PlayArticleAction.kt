package app.ui.action

import evtetra.artifact.rendering.ui.model.ArticleModel
import messages.PendingMessage

/**
 * Asks to play [article]; a banner also names the page ([source]) and the section it sits in.
 */
class PlayArticleAction(val source: String?, val section: String?, val article: ArticleModel) : PendingMessage {
    constructor(article: ArticleModel) : this(null, null, article)
}
