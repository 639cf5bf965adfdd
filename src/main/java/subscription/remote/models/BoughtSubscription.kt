/*
 * Serializable record of a payment status and a subscription id; both are required when decoding.
 */
package subscription.remote.models

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.evtetra.data.subscription.remote.models.BoughtSubscription")
data class BoughtSubscription(
    val paymentStatus: String,
    val subscriptionId: Long
)
