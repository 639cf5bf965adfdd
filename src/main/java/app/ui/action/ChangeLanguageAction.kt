/*
 * Message carrying a required, non-null language string that is fixed at construction.
 */
package app.ui.action

import messages.PendingMessage

class ChangeLanguageAction(val language: String) : PendingMessage
