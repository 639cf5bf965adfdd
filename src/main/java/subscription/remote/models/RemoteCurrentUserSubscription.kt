/*
 * Serializable snapshot of the current user's subscription as read from JSON. Dates stay raw
 * strings, next to nested price, state, contingent, attribute and type-group data.
 */
package subscription.remote.models

import app.remote.models.RemoteAttributes
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * All properties are var, so decoded instances are mutable. isActive reads the JSON key active,
 * and subscriptionTypeGroup reads subscriptionTypeGroupList. A missing subscriptionType yields a
 * default-built SubscriptionType, not null.
 */
@Serializable
data class RemoteCurrentUserSubscription(
    var typeId: Int?,
    @SerialName("active")
    var isActive: Boolean = false,
    var id: Int?,
    var price: PriceDto?,
    var startDate: String?,
    var endDate: String?,
    var nextRenewalDate: String?,
    var state: SubscriptionState?,
    var subState: SubscriptionState?,
    var taggedForCancellation: Boolean? = null,
    var canceled: Boolean? = null,
    var contingents: List<Contingent> = emptyList(),
    var created: String? = null,
    var lastModified: String? = null,
    var trialEndDate: String? = null,
    var attributes: ArrayList<RemoteAttributes> = arrayListOf(),
    var subscriptionType: SubscriptionType? = SubscriptionType(),
    @SerialName("subscriptionTypeGroupList")
    var subscriptionTypeGroup: List<RemoteSubscriptionTypeGroup>? = emptyList(),
)
