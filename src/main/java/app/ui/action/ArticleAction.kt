/*
 * Message carrying an article model and an optional title, both reassignable.
 */
package app.ui.action

import evtetra.artifact.rendering.ui.model.ArticleModel
import messages.PendingMessage

class ArticleAction(var title: String?, var article: ArticleModel) : PendingMessage
