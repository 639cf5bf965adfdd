/*
 * Internal serializable request body that wraps a list of Option values in its single field,
 * value.
 */
package subscription.remote.models

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.evtetra.data.subscription.remote.models.UpdatePartnerOptionsRequest")
internal class UpdatePartnerOptionsRequest(
    val value: List<Option>
)
