package app.ui.action

import messages.PendingMessage

/**
 * Asks for the profile page, as the header's profile button does; the screen's action handler
 * opens the configured profile page.
 */
class ProfileAction : PendingMessage
