/*
 * Handles a developer-name click when a publication provider is set. It first dispatches an event
 * built from the developer name, then sends the action info as JSON inside an OpenStructureAction.
 */
package app.gamedetails

import app.analytics.AppUtils
import app.articledetails.ArticleDetailsState
import messages.PendingMessage
import app.ui.action.OpenStructureAction
import com.google.gson.Gson

/**
 * Dispatches the developer event and passes the action info, serialized to JSON,
 * to the publication provider.
 */
class JsonEventAction(
    private val publicationProvider: ((PendingMessage) -> Unit)?,
    private val articleDetailsState: ArticleDetailsState,
    private val gson: Gson,
    private val actionInfo: Map<String, Any>
): () -> Unit {
    override fun invoke() {
        // A null provider skips everything, including the dispatched event.
        publicationProvider?.let {
            AppUtils.dispatchEvent(
                AppUtils.publicationsProvider.createEvent(articleDetailsState.articleDetails.developerName)
            )

            val json = gson.toJson(actionInfo)
            val event = OpenStructureAction(json)
            publicationProvider(event)
        }
    }
}
