/*
 * Message pairing a fixed, nullable event name with a reassignable, nullable article.
 */
package app.ui.action

import evtetra.artifact.rendering.ui.model.ArticleModel
import messages.PendingMessage

class ArticleEventAction(
    val eventName: String?,
    var article: ArticleModel?
) : PendingMessage
