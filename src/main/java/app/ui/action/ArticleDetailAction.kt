package app.ui.action

import evtetra.artifact.rendering.ui.model.ArticleModel
import messages.PendingMessage

/**
 * Every field is nullable and mutable, so any part of the detail may be absent.
 */
class ArticleDetailAction(var title: String?, var subtitle: String?, var description: String?, var article: ArticleModel?) : PendingMessage
