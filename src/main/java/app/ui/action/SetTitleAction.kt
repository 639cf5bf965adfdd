/*
 * Message carrying an optional title that is fixed at construction.
 */
package app.ui.action

import messages.PendingMessage

class SetTitleAction(val title: String?) : PendingMessage
