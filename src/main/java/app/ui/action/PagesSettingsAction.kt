/*
 * Message whose path is the same fixed string for every instance.
 */
package app.ui.action

import messages.PendingMessage

class PagesSettingsAction : PendingMessage {
    val path = "pages_settings"
}
