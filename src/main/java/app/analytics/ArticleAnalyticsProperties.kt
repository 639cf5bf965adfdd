/*
 * Adds one article's metadata to an AnalyticsEvent, or nothing when the article is null. The id
 * and content type are always written, the optional text fields only when non-null, and a
 * bracketed JSON summary of id, title and type is also added.
 */
package app.analytics

import com.google.gson.JsonArray
import evtetra.artifact.rendering.ui.model.ArticleModel
import props.PropertyUtils
import events.AnalyticsEvent

/**
 * Appends article metadata to analytics event properties.
 */
internal class ArticleAnalyticsProperties(
    private val article: ArticleModel?,
) : Function1<AnalyticsEvent, Unit> {

    override fun invoke(event: AnalyticsEvent) {
        val properties = event
        article?.let { safeArticle ->
            PropertyUtils.putEventProperty(properties, "Article Id", safeArticle.id.toString())
            safeArticle.title?.let { title ->
                PropertyUtils.putEventProperty(properties, "Article Name", title)
            }
            safeArticle.licensor?.let { licensor ->
                PropertyUtils.putEventProperty(properties, "Licensor", licensor)
            }
            PropertyUtils.putEventProperty(properties, "Article Type", safeArticle.contentType.toString())
            safeArticle.developer?.let { developer ->
                PropertyUtils.putEventProperty(properties, "Publisher", developer)
            }
            // addAll copies the inner array's elements, so contentinfo holds id, title and type
            // flat. The written text then wraps its JSON in one more pair of brackets.
            val contentinfo = JsonArray().apply {
                val data = JsonArray().apply {
                    add(safeArticle.id)
                    add(safeArticle.title)
                    add(safeArticle.contentType)
                }
                addAll(data)
            }
            PropertyUtils.putEventProperty(properties, "", "[$contentinfo]")
            safeArticle.genre?.let { genres ->
                PropertyUtils.putEventProperty(properties, "Genres", genres)
            }
        }
    }
}
