package app.ui.action

import evtetra.artifact.rendering.ui.model.ArticleModel
import messages.PendingMessage

/** Asks to buy [article]. */
class PurchaseArticleAction(val article: ArticleModel) : PendingMessage
