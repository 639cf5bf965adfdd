package app.remote.models

import kotlinx.serialization.Required
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * articleId and deviceId have no default, so decoding fails when either is absent; collectionId
 * may be omitted.
 */
@Serializable @SerialName("com.evtetra.data.content.remote.models.ContentDeliveryUrlRequest") data class ContentDeliveryUrlRequest(
    val articleId: String,
    val collectionId: String = "",
    val deviceId: Long,
    // Must be present when decoding and is always encoded, even at its default
    @Required val distributionChannel: String = "APP",
)
