package subscription

import app.subscription.findMatchingSubscription
import com.evtetra.business.content.models.CurrentUserSubscription
import com.evtetra.business.content.models.SubscriptionTypeFlow
import plancard.ButtonInfo
import ro.orange.games.R

/**
 * The button of the plan card for the subscription types [typeIds]. A subscription of the user to
 * one of them makes the card the current plan (button off, "Subscribed"). A subscription in the
 * same category ([isCategorySubscribed]) makes the button a change from the subscription whose
 * type group holds the plan. Otherwise the plan is open to subscribe.
 */
fun resolvePlanButtonState(
    subscriptions: List<CurrentUserSubscription>,
    typeIds: List<Long>,
    isCategorySubscribed: Boolean,
): ButtonInfo {
    subscriptions.findMatchingSubscription(typeIds)?.let { current ->
        return ButtonInfo(true, R.string.subscribed, SubscriptionTypeFlow.SUBSCRIBED, current, typeIds)
    }
    if (isCategorySubscribed) {
        val current = subscriptions.firstOrNull { subscription ->
            subscription.subscriptionTypeGroup.orEmpty().any { group ->
                group.levels.any { level -> typeIds.any { it in level.subscriptionTypeIds } }
            }
        }
        return ButtonInfo(false, R.string.change, SubscriptionTypeFlow.CHANGE, current, typeIds)
    }
    return ButtonInfo(false, R.string.subscribe, SubscriptionTypeFlow.SUBSCRIBE, null, typeIds)
}
