/*
 * Shows the developer string as small clickable link text. Each click goes through a
 * ThrottledEventAction, built from the same provider, state, Gson and action info, which then runs
 * a JsonEventAction.
 */
package app.gamedetails

import androidx.compose.runtime.Composable
import app.articledetails.ArticleDetailsState
import messages.PendingMessage
import app.pages.UiDefaults
import app.ui.composables.renderLinkTexts
import app.ui.composables.toLinkTextList
import com.google.gson.Gson

/**
 * Renders the developer name as link texts that trigger a throttled event action.
 */
class ArticleListComposable(
    private val developer: String,
    private val publicationProvider: ((PendingMessage) -> Unit)?,
    private val articleDetailsState: ArticleDetailsState,
    private val gson: Gson,
    private val actionInfo: Map<String, Any>
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        // The handler is rebuilt on each recomposition, but throttling still holds because the
        // last click time lives in ThrottledAction, not here.
        val linkTexts = developer.toLinkTextList(
            "developerName",
            ThrottledEventAction(publicationProvider, articleDetailsState, gson, actionInfo)
        )
        val extendedColors = UiDefaults.colorPaletteProvider.current
        renderLinkTexts(linkTexts, textColor = extendedColors.textColor, fontSize = 12)
    }
}
