/*
 * A serializable request that carries only the article id for a one-time purchase.
 */
package subscription.remote.models

import kotlinx.serialization.Serializable

@Serializable
data class OneTimePurchaseRequest(val articleId: String)
