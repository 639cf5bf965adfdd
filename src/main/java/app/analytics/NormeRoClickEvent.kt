package app.analytics

import events.EventFactory
import helpers.ArticleEventHelper
import evtetra.artifact.rendering.ui.model.ArticleModel
import tracking.AnalyticsEvent
import event.EventType as EventKind

internal class NormeRoClickEvent(
    private val screenName: String?,
    private val tracker: DefaultAnalyticsTracker,
    private val article: ArticleModel?,
    private val fallbackTitle: String?,
) : Function0<AnalyticsEvent> {

    override fun invoke(): AnalyticsEvent {
        val action = when (screenName) {
            "Arcade Completed Competition Mode CurrentTopScore" -> "Click to Play Again"
            "Game Details" -> "Click to Play"
            "Arcade Details Page" -> "Click to Participate"
            else -> "Click to Instant Play"
        }
        val title = if (screenName == "Game Details") article?.getTitle() else fallbackTitle
        val subtitle = if (screenName == "Game Details") null else article?.getTitle()
        val event = EventFactory.buildEvent(
            EventKind.Event,
            screenName.toString(),
            action,
            title,
            subtitle, // subtitle is null on Game Details
        )

        ArticleEventHelper.addArticleProperties(article, event)
        return event
    }
}
