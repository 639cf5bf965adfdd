/*
 * Composable content lambda that renders PriceRow for one article. It forwards the JSON element,
 * the download record, the article model and the optional open callback unchanged.
 */
package ui.albums

import androidx.compose.runtime.Composable
import app.wallet.local.UserObroTroItem as ArticleDownload
import com.google.gson.JsonElement
import evtetra.artifact.rendering.ui.model.ArticleModel
import messages.PendingMessage

@Suppress("ParameterWrapping", "MaxLineLength")
class ArticleItemRoute(
    private val element: JsonElement,
    private val state: ArticleDownload,
    private val article: ArticleModel,
    private val onOpen: ((PendingMessage) -> Unit)?
) : @Composable () -> Unit {

    @Composable
    override fun invoke() {
        PriceRow(
            element,
            state,
            article,
            onOpen
        )
    }
}
