/*
 * Serializable level model; absent fields decode to null, and subscriptionTypeIds decodes to an
 * empty list.
 */
package subscription.remote.models

import kotlinx.serialization.Serializable

@Serializable
data class RemoteLevel(
    var order: Int? = null,
    var name: String? = null,
    var currentSubscriptionExist: Boolean? = null,
    var subscriptionTypeIds: List<Long> = emptyList()
)
