/*
 * Serializable request body naming a subscription type and redirect, with optional migration,
 * user, option and upgrade fields.
 */
package subscription.remote.models

import kotlinx.serialization.Required
import kotlinx.serialization.Serializable

@Serializable
data class UserSubscriptionRequest(
    @Required val lang: String = "en",
    val redirect: String,
    val subscriptionTypeId: Long,
    val migrateSubId: Long?,
    val userId: String?,
    val selectedOptions: List<Option>? = emptyList(),
    val upgradeTo: List<RedirectionItem>? = emptyList(),
)
