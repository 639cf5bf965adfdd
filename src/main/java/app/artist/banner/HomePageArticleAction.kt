/*
 * Click action that converts the stored JSON article and reports it to the listener under the Home
 * Page label; with a null listener each click does nothing.
 */
package app.artist.banner

import app.ui.action.ArticleAction
import app.ui.action.ArticleAction as ArticleClickAction
import com.google.gson.JsonObject
import evtetra.artifact.rendering.ui.model.fromJsonObject

internal class HomePageArticleAction(
    private val onArticleChanged: ((ArticleAction) -> Unit)?,
    private val article: JsonObject
) : () -> Unit {

    override fun invoke() {
        onArticleChanged?.invoke(ArticleClickAction("Home Page", article.fromJsonObject()))
    }

}
