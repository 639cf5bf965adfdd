/*
 * Data class, so two instances that hold the same data string compare equal.
 */
package app.ui.action

import messages.PendingMessage

data class OpenStructureAction(
    val data: String,
) : PendingMessage
