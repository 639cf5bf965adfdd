/*
 * Message carrying a kotlinx JSON object, an optional dialog id and a reassignable title.
 */
package app.ui.action

import kotlinx.serialization.json.JsonObject
import messages.PendingMessage

class ShowDialogAction(val json: JsonObject, val dialogId: String?, var dialogTitle: String?) : PendingMessage
