/*
 * Serializable redirection record; each field falls back to null when its JSON key is absent.
 */
package subscription.remote.models

import kotlinx.serialization.Serializable

@Serializable
data class RedirectionSubscription(
    val type: RedirectionSubscriptionType? = null,
    val url: String? = null,
    val options: List<Options>? = null
)
