package app.core

import com.evtetra.business.content.models.CurrentUserSubscription
import plancard.ButtonInfo
import subscription.resolvePlanButtonState

/** The purchase button of a subscription plan card: the same rules as resolvePlanButtonState. */
fun resolvePlanCtaState(
    subscriptions: List<CurrentUserSubscription>,
    typeIds: List<Long>,
    isCategorySubscribed: Boolean,
): ButtonInfo = resolvePlanButtonState(subscriptions, typeIds, isCategorySubscribed)
