@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package audiobook.ui

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import com.google.gson.JsonElement
import kotlin.jvm.internal.Lambda
import message.PendingMessage
import evtetra.artifact.rendering.ui.model.ArticleModel
import app.wallet.local.UserObroTroItem

// Restarts the price item when its recompose scope is invalidated.
class HeroBannerRecomposeLambda(
    private val element: JsonElement,
    private val article: UserObroTroItem,
    private val model: ArticleModel,
    private val onClick: ((PendingMessage) -> Unit)?,
    private val changed: Int
) : Lambda<Unit>(2), (Composer, Int) -> Unit {
    override fun invoke(p1: Composer, p2: Int) {
        // p2 is ignored; the flags come from the changed value captured at first composition, with
        // the lowest bit set to force recomposition.
        ServiceItem.AudioBookPrice(element, article, model, onClick, p1, updateChangedFlags(changed or 1))
    }
}
