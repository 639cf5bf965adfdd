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
data class PurchaseOptionDto(
    val type: String? = null,
    val businessModel: String? = null,
    @SerialName("price")
    val price: RemotePrice? = RemotePrice(),
    val description: String? = null,
    @SerialName("purchaseIdentifier")
    val purchaseIdentifier: JsonElement? = null,
    @SerialName("subscriptionType") var purchasableSubscription: PurchasableSubscription? = null,
    val migrateSubId: Long? = null,
    @SerialName("subscriptionTypePromotionPrice") val priceDto: PriceDto? = null


)
