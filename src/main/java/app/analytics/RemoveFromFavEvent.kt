package app.analytics

import events.EventFactory
import helpers.ArticleEventHelper
import evtetra.artifact.rendering.ui.model.ArticleModel
import tracking.AnalyticsEvent
import event.EventType as EventKind

/**
 * Builds "Click to Remove from Fav" events.
 */
internal class RemoveFromFavEvent(
    private val screenName: String?,
    private val fallbackTitle: String?,
    private val article: ArticleModel?,
) : Function0<AnalyticsEvent> {

    override fun invoke(): AnalyticsEvent {
        val title = if (screenName == "Game Details") article?.getTitle() else fallbackTitle
        val subtitle = if (screenName == "Game Details") null else article?.getTitle()
        val event = EventFactory.buildEvent(
            EventKind.Event,
            screenName.toString(),
            "Click to Remove from Fav",
            title,
            subtitle,
        )

        ArticleEventHelper.addArticleProperties(article, event)
        ArticleEventHelper.addArticleProperties(article, event)
        return event
    }
}
