package app.remote.models

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonElement
import subscription.remote.models.PriceDto
import subscription.remote.models.PurchasableSubscription

/**
 * DTO representing a purchase option.
 */
@Serializable
data class RemotePurchaseOption(
    val type: String? = null,
    val businessModel: String? = null,
    @SerialName("price")
    val remotePrice: RemotePrice? = RemotePrice(),
    val description: String? = null,
    @SerialName("purchaseIdentifier")
    val purchaseIdentifierId: JsonElement? = null,
    var subscriptionType: PurchasableSubscription? = null,
    val migrateSubId: Long? = null,
    val subscriptionTypePromotionPrice: PriceDto? = null

)
