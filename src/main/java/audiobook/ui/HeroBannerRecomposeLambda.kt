/*
 * Holds the four arguments of AudioBookPrice, so that call can be handed around as a composable ()
 * -> Unit. onClick may stay null.
 */
package audiobook.ui

import androidx.compose.runtime.Composable
import com.google.gson.JsonElement
import messages.PendingMessage
import evtetra.artifact.rendering.ui.model.ArticleModel
import app.wallet.local.UserObroTroItem

// Redraws the price item with the arguments it captured.
class HeroBannerRecomposeLambda(
    private val element: JsonElement,
    private val article: UserObroTroItem,
    private val model: ArticleModel,
    private val onClick: ((PendingMessage) -> Unit)?
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        AudioBookPrice(element, article, model, onClick)
    }
}
