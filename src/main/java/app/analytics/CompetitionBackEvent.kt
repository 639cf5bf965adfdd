/*
 * Builds a Competition-mode "back" click event that carries the score as a string. It dispatches
 * the event together with the article, which may be null, and returns it; each invoke builds a
 * fresh event.
 */
package app.analytics

import callbacks.ArticleEventCallbacks
import event.EventType
import evtetra.artifact.rendering.ui.model.ArticleModel
import app.settings.source.SettingsDtoMapper

class CompetitionBackEvent(
    val score: Int,
    val article: ArticleModel?
) : () -> Any {

    override fun invoke(): Any {
        val eventWrapper = SettingsDtoMapper.buildEvent(
            EventType.Event,
            "Arcade Completed Competition Mode CurrentTopScore",
            "Click to Back to Competition",
            "Click to Back to Competition",
            score.toString()
        )
        ArticleEventCallbacks.dispatch(article, eventWrapper)
        return eventWrapper
    }
}
