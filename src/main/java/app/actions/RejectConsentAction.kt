package app.actions

import messages.PendingMessage

/**
 * The user turned down the data-protection consent in the built-in dialog.
 */
class RejectConsentAction : PendingMessage
