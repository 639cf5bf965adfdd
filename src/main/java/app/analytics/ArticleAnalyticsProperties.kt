package app.analytics

import com.google.gson.JsonArray
import evtetra.artifact.rendering.ui.model.ArticleModel
import props.PropertyUtils
import tracking.AnalyticsEvent

/**
 * Appends article metadata to analytics event properties.
 */
internal class ArticleAnalyticsProperties(
    private val article: ArticleModel?,
) : Function1<AnalyticsEvent, Unit> {

    override fun invoke(event: AnalyticsEvent) {
        val properties = event
        article?.let { safeArticle ->
            PropertyUtils.putEventProperty(properties, "Article Id", safeArticle.getId().toString())
            safeArticle.getTitle()?.let { title ->
                PropertyUtils.putEventProperty(properties, "Article Name", title)
            }
            safeArticle.getLicensor()?.let { licensor ->
                PropertyUtils.putEventProperty(properties, "Licensor", licensor)
            }
            PropertyUtils.putEventProperty(properties, "Article Type", safeArticle.getContentType().toString())
            safeArticle.getDeveloper()?.let { developer ->
                PropertyUtils.putEventProperty(properties, "Publisher", developer)
            }
            val contentinfo = JsonArray().apply {
                val data = JsonArray().apply {
                    add(safeArticle.getId())
                    add(safeArticle.getTitle())
                    add(safeArticle.getContentType())
                }
                addAll(data)
            }
            PropertyUtils.putEventProperty(properties, "", "[$contentinfo]")
            safeArticle.getGenre()?.let { genres ->
                PropertyUtils.putEventProperty(properties, "Genres", genres)
            }
        }
    }
}
