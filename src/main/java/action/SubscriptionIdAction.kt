package action

import messages.PendingMessage

/** Asks to cancel the user's subscription [subscriptionId] in the app, when it has no cancel page of its own. */
class SubscriptionIdAction(val subscriptionId: Long) : PendingMessage
