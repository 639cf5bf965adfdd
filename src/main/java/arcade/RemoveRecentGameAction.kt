/*
 * A click callback that asks the caller to update the given structure, then records a
 * remove-recent-game analytics event for the article.
 */
package arcade

import analytics.AppAnalytics
import messages.PendingMessage
import evtetra.artifact.rendering.ui.model.ArticleModel
import evtetra.artifact.rendering.ui.model.UIStructure
import app.ui.action.UpdateStructureAction

class RemoveRecentGameAction(
    val onAction: ((PendingMessage) -> Unit)?,
    val model: ArticleModel,
    val structure: UIStructure
) : () -> Unit {
    override fun invoke() {
        // A null onAction skips the update, but the analytics event is still sent.
        onAction?.invoke(UpdateStructureAction(structure))
        AppAnalytics.analyticsTracker.also {
            AppAnalytics.trackEvent(
                it.trackRemoveRecentGame(
                    platform = "Remove Recent Game",
                    articleTitle = model.title,
                    model = model
                )
            )
        }
    }
}
