/*
 * Message describing a subscription by its id, renewal flag, name, optional price and duration.
 */
package app.ui.action

import messages.PendingMessage

class SubscriptionAction(val subscriptionId: Long, val autoRenew: Boolean, val subscriptionName: String, val price: String?, val subscriptionDuration: String) :
    PendingMessage
