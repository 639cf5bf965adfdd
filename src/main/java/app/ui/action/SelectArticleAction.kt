/*
 * Message carrying a nullable article that can be reassigned.
 */
package app.ui.action

import evtetra.artifact.rendering.ui.model.ArticleModel
import messages.PendingMessage

class SelectArticleAction(var article: ArticleModel?) : PendingMessage
