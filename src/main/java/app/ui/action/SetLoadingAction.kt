/*
 * Message carrying a required loading flag that is fixed at construction.
 */
package app.ui.action

import messages.PendingMessage

class SetLoadingAction(val loading: Boolean) : PendingMessage
