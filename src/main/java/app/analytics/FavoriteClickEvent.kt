/*
 * Builds an add-to-favourites click event. The "Game Details" screen uses the article title as the
 * fourth argument with null after it; any other screen uses fallbackTitle followed by the article
 * title.
 */
package app.analytics

import callbacks.ArticleEventCallbacks
import event.EventType
import evtetra.artifact.rendering.ui.model.ArticleModel
import app.settings.source.SettingsDtoMapper

class FavoriteClickEvent(
    val screenName: String?,
    val fallbackTitle: String?,
    val article: ArticleModel?
) : () -> Any {

    override fun invoke(): Any {
        val eventWrapper = SettingsDtoMapper.buildEvent(
            EventType.Event,
            screenName.toString(),
            "Click to Add to Fav",
            if (screenName == "Game Details") article?.title else fallbackTitle,
            if (screenName != "Game Details") article?.title else null
        )
        ArticleEventCallbacks.dispatch(article, eventWrapper)
        return eventWrapper
    }
}
