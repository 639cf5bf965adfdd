package splash

import subscription.cases.PurchasableSubscriptionCase

/** The feed as the splash store observes it: [refresh] bypasses the cached entries. */
internal fun PurchasableSubscriptionCase.observe(refresh: Boolean) = writePurchasableSubscripion(refresh)
