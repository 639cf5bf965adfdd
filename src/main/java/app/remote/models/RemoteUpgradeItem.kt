/*
 * Serializable upgrade pair of subscription ids; both default to null, so either key may be
 * absent.
 */
package app.remote.models

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable @SerialName("com.evtetra.data.content.remote.models.RemoteUpgradeItem") data class RemoteUpgradeItem(
  val toSubscriptionType: Long? = null,
  val fromSubscriptionId: Long? = null,
)
