/*
 * Builds a View-type event for the top-score screen, dispatches it with the article and returns
 * it.
 */
package app.analytics

import callbacks.ArticleEventCallbacks
import event.EventType
import evtetra.artifact.rendering.ui.model.ArticleModel
import app.settings.source.SettingsDtoMapper
import app.subscription.PageUtils

class ViewScoreEvent(
    val article: ArticleModel?
) : () -> Any {

    override fun invoke(): Any {
        val eventWrapper = SettingsDtoMapper.buildEvent(
            EventType.View,
            "Arcade Completed Competition Mode CurrentTopScore",
            "View Mode CurrentTopScore",
            "View Mode CurrentTopScore",
            article?.contentType?.let { PageUtils.formatContentType(it) }
        )
        ArticleEventCallbacks.dispatch(article, eventWrapper)
        return eventWrapper
    }
}
