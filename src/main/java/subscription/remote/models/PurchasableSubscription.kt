package subscription.remote.models

import app.remote.models.RemoteAttributes
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Keys without defaults must be present in the JSON, though nullable ones may hold null. Defaulted
 * keys may be absent, and contingents then becomes empty.
 */
@Serializable
data class PurchasableSubscription(
    @SerialName("id")
    val id: Long,
    val name: String?,
    val description: String?,
    val typeCategory: String?,
    val subscriptionTypePrice: PriceDto?,
    val businessModels: List<String?>?,
    val attributes: List<RemoteAttributes>?,
    val billingCycle: String? = null,
    val migrateSubId: Long? = null,
    val promotionalAmount: Float? = null,
    val maxTrialDuration: String? = null,
    val defaultTrialDuration: String? = null,
    val subscriptionTypePromotionPrice: PriceDto?,
    val contingents: List<Contingent> = emptyList(),
) {
    val subscriptionId: Long get() = id

    /** The list price of the type. */
    val regularPrice: PriceDto? get() = subscriptionTypePrice

    /** What the type costs now: the promotion price while there is one, else the list price. */
    val price: PriceDto? get() = subscriptionTypePromotionPrice ?: subscriptionTypePrice
}
