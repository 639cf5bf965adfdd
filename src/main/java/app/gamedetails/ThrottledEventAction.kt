/*
 * Handles a click on an annotated link range by running a JsonEventAction. Clicks are dropped if
 * they come within 500 ms of the last accepted click, and the time is shared through
 * ThrottledAction.lastClickTime.
 */
package app.gamedetails

import androidx.compose.ui.text.AnnotatedString
import app.articledetails.ArticleDetailsState
import messages.PendingMessage
import com.google.gson.Gson
import ui.render.ThrottledAction

/**
 * Runs a [JsonEventAction] at most once every 500 ms.
 */
class ThrottledEventAction(
    private val publicationProvider: ((PendingMessage) -> Unit)?,
    private val articleDetailsState: ArticleDetailsState,
    private val gson: Gson,
    private val actionInfo: Map<String, Any>
) : (AnnotatedString.Range<*>) -> Unit {
    override fun invoke(p1: AnnotatedString.Range<*>) {
        val throttledActions = JsonEventAction(publicationProvider, articleDetailsState, gson, actionInfo)
        // A null time means no click has been accepted yet, so the first click always runs.
        if (ThrottledAction.lastClickTime != null) {
            // Example: if the last accepted click was at 1000 ms, a click at 1300 is ignored and
            // leaves the time unchanged, while one at 1500 runs.
            if (System.currentTimeMillis() - ThrottledAction.lastClickTime!! >= 500L) {
                throttledActions()
                ThrottledAction.lastClickTime = System.currentTimeMillis()
            }
        } else {
            throttledActions()
            ThrottledAction.lastClickTime = System.currentTimeMillis()
        }
    }
}
