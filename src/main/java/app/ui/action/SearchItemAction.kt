/*
 * Data class, so equality and hash code delegate to the wrapped Gson object.
 */
package app.ui.action

import com.google.gson.JsonObject
import messages.PendingMessage

data class SearchItemAction(
    val article: JsonObject
) : PendingMessage
