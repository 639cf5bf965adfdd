/*
 * Models one subscription type decoded from a remote payload, with its attributes, trial and
 * billing fields, contingents, and regular and promotional prices.
 */
package subscription.remote.models

import app.remote.models.RemoteAttributes
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Every property has a default, so missing keys decode to null or an empty attributes list; the
 * regular price is read from the key subscriptionTypePrice.
 */
@Serializable
data class SubscriptionType(
    var attributes: ArrayList<RemoteAttributes> = arrayListOf(),
    var description: String? = null,
    var name: String? = null,
    var typeCategory: String? = null,
    var billingCycle: String? = null,
    var promotionalAmount: Float? = null,
    var maxTrialDuration: String? = null,
    var defaultTrialDuration: String? = null,
    var trialEndDate: String? = null,
    var contingents: List<Contingent>? = null,
    @SerialName("subscriptionTypePrice")
    var price: PriceDto? = null,
    var subscriptionTypePromotionPrice: PriceDto? = null,
)
