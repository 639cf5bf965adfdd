/*
 * Builds a fixed "Click to Remove from Fav" event for a screen and article, hands it with the
 * article to ArticleEventCallbacks, and returns it. Title placement depends on whether the screen
 * is Game Details.
 */
package app.analytics

import app.settings.source.SettingsDtoMapper as EventFactory
import callbacks.ArticleEventCallbacks
import evtetra.artifact.rendering.ui.model.ArticleModel
import events.AnalyticsEvent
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
        // On Game Details the article title leads with no subtitle; on any other screen
        // fallbackTitle leads and the article title follows.
        val title = if (screenName == "Game Details") article?.title else fallbackTitle
        val subtitle = if (screenName == "Game Details") null else article?.title
        val event = EventFactory.buildEvent(
            EventKind.Event,
            screenName.toString(),
            "Click to Remove from Fav",
            title,
            subtitle,
        )

        ArticleEventCallbacks.dispatch(article, event)
        ArticleEventCallbacks.dispatch(article, event)
        return event
    }
}
