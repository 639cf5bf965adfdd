/*
 * Message that exposes the current subscription as type T through an unchecked cast, so a wrong T
 * surfaces only where the value is used.
 */
package app.ui.action

import com.evtetra.business.content.models.CurrentUserSubscription
import messages.PendingMessage

class SubscriptionInfoAction<T>(
    subscription: CurrentUserSubscription?
) : PendingMessage {
    @Suppress("UNCHECKED_CAST")
    val subscription: T = subscription as T
}
