/*
 * Builds the event for a game's play-type button, hands it with the article to
 * ArticleEventCallbacks, and returns it. The screen name picks the action label and decides
 * whether the article title is the event's title or its subtitle.
 */
package app.analytics

import app.settings.source.SettingsDtoMapper as EventFactory
import callbacks.ArticleEventCallbacks
import evtetra.artifact.rendering.ui.model.ArticleModel
import events.AnalyticsEvent
import event.EventType as EventKind

internal class NormeRoClickEvent(
    private val screenName: String?,
    private val tracker: AnalyticsEventFactory,
    private val article: ArticleModel?,
    private val fallbackTitle: String?,
) : Function0<AnalyticsEvent> {

    override fun invoke(): AnalyticsEvent {
        // Any other screen, null included, falls to "Click to Instant Play".
        val action = when (screenName) {
            "Arcade Completed Competition Mode CurrentTopScore" -> "Click to Play Again"
            "Game Details" -> "Click to Play"
            "Arcade Details Page" -> "Click to Participate"
            else -> "Click to Instant Play"
        }
        // On Game Details the article title is the title with no subtitle. Elsewhere fallbackTitle
        // is the title and the article title the subtitle. A null screenName is sent as the text
        // "null".
        val title = if (screenName == "Game Details") article?.title else fallbackTitle
        val subtitle = if (screenName == "Game Details") null else article?.title
        val event = EventFactory.buildEvent(
            EventKind.Event,
            screenName.toString(),
            action,
            title,
            subtitle, // subtitle is null on Game Details
        )

        // The event is handed to the callbacks before it is returned.
        ArticleEventCallbacks.dispatch(article, event)
        return event
    }
}
