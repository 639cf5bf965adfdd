package tracking

import consent.SubscriptionStatus
import consent.TrackingPreferences

/**
 * The user's side of tracking: whether tracking was accepted, whether the user is subscribed, and
 * the consent each client is given under its cookie id.
 */
interface AnalyticsScope : SubscriptionStatus, TrackingPreferences {
    fun isTrackingAccepted(): Boolean

    /**
     * Whether the client whose consent is kept under [userId] (its cookie id) may track: allowed
     * after accepting all, refused after rejecting, else the consent given to that service alone.
     */
    fun isSubscribed(userId: String): Boolean = readPreferenceFlag(userId)
}
