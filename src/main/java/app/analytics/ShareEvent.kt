package app.analytics

import events.EventFactory
import helpers.ArticleEventHelper
import evtetra.artifact.rendering.ui.model.ArticleModel
import tracking.AnalyticsEvent
import event.EventType as EventKind

/**
 * Analytics event for article share interactions.
 * Builds the share event with article information.
 * 
 * @param screenName The screen context where the share occurred
 * @param article The article being shared
 */
internal class ShareEvent(
    private val screenName: String?,
    private val article: ArticleModel?,
) : Function0<AnalyticsEvent> {

    override fun invoke(): AnalyticsEvent {
        val event = EventFactory.buildEvent(
            EventKind.Event,
            screenName.toString(),
            "Click to Share",
            article?.getTitle(),
        )
        ArticleEventHelper.addArticleProperties(article, event)
        return event
    }
}
