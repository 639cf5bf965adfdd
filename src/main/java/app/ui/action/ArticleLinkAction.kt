/*
 * Message carrying an optional title, link and article; each is nullable and reassignable.
 */
package app.ui.action

import evtetra.artifact.rendering.ui.model.ArticleModel
import messages.PendingMessage

class ArticleLinkAction(var title: String?, var link: String?, var article: ArticleModel?) : PendingMessage
