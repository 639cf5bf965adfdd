package app.analytics

import app.settings.source.SettingsDtoMapper as EventFactory
import callbacks.ArticleEventCallbacks
import evtetra.artifact.rendering.ui.model.ArticleModel
import events.AnalyticsEvent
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
            article?.title,
        )
        ArticleEventCallbacks.dispatch(article, event)
        return event
    }
}
