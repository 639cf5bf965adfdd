/*
 * Serializable partner request; all four fields are nullable but have no defaults, so callers must
 * pass each one, even as null.
 */
package subscription.remote.models

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.evtetra.data.subscription.remote.models.PartnerRedirectionUrlRequest")
data class PartnerRedirectionUrlRequest(
    val partnerName: String?,
    val subTypeIds: List<Long>?,
    val userId: String?,
    val userUuid: String?
)
