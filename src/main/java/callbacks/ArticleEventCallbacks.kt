package callbacks

import app.analytics.ArticleAnalyticsProperties
import events.AnalyticsEvent
import evtetra.artifact.rendering.ui.model.ArticleModel

/**
 * Adds the article's metadata (id, name, type, licensor, publisher, genres) to an event.
 */
object ArticleEventCallbacks {
    fun dispatch(article: ArticleModel?, event: AnalyticsEvent) {
        ArticleAnalyticsProperties(article).invoke(event)
    }
}
