/*
 * Purchase message that exposes its option as a type T chosen by the caller, together with article
 * ids and an optional plan.
 */
package app.ui.action

import com.evtetra.business.content.models.PurchaseOption
import evtetra.artifact.rendering.ui.model.SubscriptionPlanModel
import messages.PendingMessage

class PurchaseAction<T>(
    option: PurchaseOption?,
    articleIds: ArrayList<String>,
    plan: SubscriptionPlanModel?
) : PendingMessage {
    /**
     * The cast is unchecked under erasure, so a mismatched T fails only where the value is used as
     * T.
     */
    @Suppress("UNCHECKED_CAST")
    val option: T = option as T
    val articleIds: List<String> = articleIds
    val plan: SubscriptionPlanModel? = plan
}
