package app.ui.action

import evtetra.artifact.rendering.ui.model.ArticleModel
import evtetra.artifact.rendering.ui.model.UIStructure
import messages.PendingMessage

/** [article] was removed from the recently played games; [structure] is its card on the page. */
class RecentPlayedRemovedAction(val article: ArticleModel, val structure: UIStructure) : PendingMessage
