package subscription.remote.models

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The partner options chosen for a subscription; the list is sent under the value key.
 */
@Serializable
data class PartnerOptionsRequest(
    @SerialName("value") val options: List<Option?>
)
