package app.details

import messages.PendingMessage

/** Receives the messages a details sheet sends (opening a structure, for instance). */
typealias ProcessHandler = (PendingMessage) -> Unit
