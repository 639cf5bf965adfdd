package actions

import messages.PendingMessage

/**
 * Asks for the page at [route] in the navigation graph.
 */
class NavigateAction(val route: String) : PendingMessage
