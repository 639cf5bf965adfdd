/*
 * Message carrying a reassignable kotlinx JSON object that must not be null.
 */
package app.ui.action

import kotlinx.serialization.json.JsonObject
import messages.PendingMessage

class ShowJsonAction(var json: JsonObject) : PendingMessage
