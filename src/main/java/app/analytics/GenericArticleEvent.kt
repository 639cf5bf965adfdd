/*
 * Builds and dispatches an event from caller-supplied values and returns it; the article title is
 * the last argument.
 */
package app.analytics

import callbacks.ArticleEventCallbacks
import event.EventType
import evtetra.artifact.rendering.ui.model.ArticleModel
import app.settings.source.SettingsDtoMapper

class GenericArticleEvent(
    val category: String?,
    val action: String?,
    val label: String?,
    val article: ArticleModel?
) : () -> Any {

    override fun invoke(): Any {
        val eventWrapper = SettingsDtoMapper.buildEvent(
            EventType.Event,
            category.toString(),
            action.toString(),
            label,
            article?.title
        )
        ArticleEventCallbacks.dispatch(article, eventWrapper)
        return eventWrapper
    }
}
