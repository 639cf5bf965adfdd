package tracking

import consent.SubscriptionStatus

/**
 * The user's side of tracking: whether tracking was accepted and whether the user is subscribed.
 */
interface AnalyticsScope : SubscriptionStatus {
    fun isTrackingAccepted(): Boolean

    /** Whether the user known to the client under [userId] (the current user) is subscribed. */
    fun isSubscribed(userId: String): Boolean = isSubscribed()
}
