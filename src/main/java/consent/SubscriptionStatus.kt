/*
 * A single yes-or-no subscription check, given by whichever class implements it.
 */
package consent

interface SubscriptionStatus {
    fun isSubscribed(): Boolean
}
