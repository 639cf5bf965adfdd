/*
 * Serializable request giving the target subscription type and the source subscription id; both
 * are required.
 */
package subscription.remote.models

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.evtetra.data.subscription.remote.models.UpgradeOptionRequest")
data class UpgradeOptionRequest(
    val toSubscriptionType: Long,
    val fromSubscriptionId: Long
)
