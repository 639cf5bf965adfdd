/*
 * Serializable request body carrying a subscription id and a redirection URL.
 */
package subscription.remote.models

import kotlinx.serialization.Serializable

@Serializable
data class CancelSubscriptionRequest(
    val subscriptionId: Long,
    val redirectionUrl: String,
)
