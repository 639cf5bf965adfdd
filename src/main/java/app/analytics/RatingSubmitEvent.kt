/*
 * Builds a submit-rating click event whose last argument is the rating string as given. It
 * dispatches the event with the article, which must not be null here, and returns it.
 */
package app.analytics

import callbacks.ArticleEventCallbacks
import event.EventType
import evtetra.artifact.rendering.ui.model.ArticleModel
import app.settings.source.SettingsDtoMapper

class RatingSubmitEvent(
    val rating: String,
    val article: ArticleModel
) : () -> Any {

    override fun invoke(): Any {
        val eventWrapper = SettingsDtoMapper.buildEvent(
            EventType.Event,
            "Event Game",
            "Click Submit Rating",
            "Click Submit Rating",
            rating
        )
        ArticleEventCallbacks.dispatch(article, eventWrapper)
        return eventWrapper
    }
}
