package app.ui.action

import messages.PendingMessage

/** The user chose to log in from a login prompt; the auth flow starts the login on it. */
object LoginAction : PendingMessage
