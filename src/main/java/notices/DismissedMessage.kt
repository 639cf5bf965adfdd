package notices

import messages.PendingMessage

/** A dialog was closed; submitted tells whether the user sent it first. */
class DismissedMessage(val submitted: Boolean) : PendingMessage
