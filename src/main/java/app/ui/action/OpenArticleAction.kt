/*
 * Message carrying an optional title, subtitle and article; each is nullable and reassignable.
 */
package app.ui.action

import evtetra.artifact.rendering.ui.model.ArticleModel
import messages.PendingMessage

class OpenArticleAction(var title: String?, var subtitle: String?, var article: ArticleModel?) : PendingMessage
