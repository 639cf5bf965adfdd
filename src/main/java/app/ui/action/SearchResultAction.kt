package app.ui.action

import evtetra.artifact.rendering.ui.model.ArticleModel
import messages.PendingMessage

/** A search result the user picked; the search screen records it among the recent searches. */
class SearchResultAction(val article: ArticleModel) : PendingMessage
