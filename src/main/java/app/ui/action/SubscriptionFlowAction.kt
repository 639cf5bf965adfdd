/*
 * Message that exposes its subscription flow as a type T chosen by the caller. The cast is
 * unchecked, so a mismatched T fails only when the value is read as T.
 */
package app.ui.action

import com.evtetra.business.content.models.SubscriptionTypeFlow
import evtetra.artifact.rendering.ui.model.SubscriptionPlanModel
import messages.PendingMessage

class SubscriptionFlowAction<T>(
    flow: SubscriptionTypeFlow?,
    val ids: List<Long>?,
    val plan: SubscriptionPlanModel?
) : PendingMessage {
    @Suppress("UNCHECKED_CAST")
    val flow: T = flow as T
}
