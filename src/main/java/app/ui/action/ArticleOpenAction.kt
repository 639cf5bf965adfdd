package app.ui.action

import evtetra.artifact.rendering.ui.model.ArticleModel
import messages.PendingMessage

/** Asks to open [article] from a list (a search result); the search records it as a recent search. */
class ArticleOpenAction(val article: ArticleModel?) : PendingMessage
